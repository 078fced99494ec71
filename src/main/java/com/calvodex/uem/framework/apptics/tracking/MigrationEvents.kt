/*
 * Three compile-time strings marking a migration's start, success and failure.
 */
package com.calvodex.uem.framework.apptics.tracking

object MigrationEvents {
    const val INITIATED_MIGRATION = "Initiaited_Migration"
    const val MIGRATION_SUCCESS = "Migration_Success"
    const val MIGRATION_FAILURE = "Migration_Failure"

}
