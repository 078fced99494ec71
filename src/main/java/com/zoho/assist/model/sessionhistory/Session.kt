package com.zoho.assist.model.sessionhistory

import com.zoho.base.BaseModel

/** One session of a session-history reply; no field of it is read. */
class Session : BaseModel
