package com.calvodex.desktopcentral.tools.commandprompt.data

import com.calvodex.desktopcentral.Common.Data.Enums

/** A computer that the command prompt can be opened on, as its list row shows it. */
class SystemManagerCompData(
    val resourceId: String,
    val resourceName: String,
    val domainNetbiosName: String,
    val computerLiveStatus: Enums.ComputerLiveStatus
)
