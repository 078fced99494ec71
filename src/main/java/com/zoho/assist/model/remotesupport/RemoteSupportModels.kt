package com.zoho.assist.model.remotesupport

import com.zoho.base.BaseModel

/** Reply to starting an unattended-computer session; no field of it is read. */
class RemoteAccessModel : BaseModel

/** Reply to starting a remote-support session; no field of it is read. */
class RemoteSupportModel : BaseModel

/** Reply to starting a scheduled session; no field of it is read. */
class StartScheduledSessionModel : BaseModel
