package com.zoho.asissttechnician.model

/** A participant's connection: joined (UP), left (DOWN) or lost without leaving (LOST). */
enum class ParticipantState { UP, DOWN, LOST }
