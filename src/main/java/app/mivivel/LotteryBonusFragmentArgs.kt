/*
 * Holds the optional from argument for the lottery bonus screen and rebuilds it from a navigation
 * Bundle.
 */
package app.mivivel

import android.os.Bundle
import androidx.navigation.NavArgs

data class LotteryBonusFragmentArgs(
    val from: String? = null
) : NavArgs {

    companion object LotteryBonusFragmentArgsCompanion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LotteryBonusFragmentArgs {
            bundle.classLoader = LotteryBonusFragmentArgs::class.java.classLoader
            // An absent key and a key stored with a null value both give from = null.
            val result = LotteryBonusFragmentArgs(
                from =
                if (bundle.containsKey("from"))
                    bundle.getString("from")
                else
                    null
            )
            return result
        }
    }
}
