package com.calvodex.desktopcentral.tools.remotecontrol.cloud.model

/** The older name of the cloud session model: CloudRemoteControl reads only its sessionKey. */
typealias CloudRdsConnectData = CloudRDSSessionModel
