/*
 * Turns numeric feature IDs into feature codes and picks each feature's remark text out of a
 * RemarksData.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import com.calvodex.uem.module.rap.datamodels.computer.rapsearch.RemarksData

enum class FeatureCode(val id: Int) {
    RDS(1),
    CHAT(2),
    SYSTEM_MANAGER(3),
    SHUTDOWN(4),
    WAKE_ON_LAN(5);

    companion object {
        /**
         * Any unknown ID falls back to RDS, so 0 or 9 both return RDS instead of failing.
         */
        fun getFeatureBasedOnId(id: Int): FeatureCode {
            return if (id == RDS.id)
                RDS
            else if (id == CHAT.id)
                CHAT
            else if (id == SYSTEM_MANAGER.id)
                SYSTEM_MANAGER
            else if (id == SHUTDOWN.id)
                SHUTDOWN
            else if (id == WAKE_ON_LAN.id)
                WAKE_ON_LAN
            else RDS
        }
        fun getRemarksAsPlainString(featureCode: FeatureCode,remarksData: RemarksData):String{
            // The when covers all five constants with no else, so adding a constant needs a new
            // branch here.
            return when(featureCode){
                RDS -> remarksData.rdsRemarks
                CHAT -> remarksData.chatRemarks
                SYSTEM_MANAGER -> remarksData.smRemarks
                SHUTDOWN -> remarksData.rsRemarks
                WAKE_ON_LAN -> remarksData.wolRemarks
            }
        }

    }

}
