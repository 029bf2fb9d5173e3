/*
 * Builds the navigation action from the main screen to the lottery bonus screen, carrying an
 * optional from string in its arguments Bundle.
 */
package app.mivivel

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alritro.vpn.proxy.unblock.R

class LotteryNavDirections {
    private class ActionNavMainToLotteryBonus(
        private val from: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_nav_main_to_nav_lottery_bonus

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The key is written even when from is null. LotteryBonusFragmentArgs.fromBundle
                // then finds the key and reads null, which is the same result as an absent key.
                result.putString("from", this.from)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionNavMainToLotteryBonus) return false
            // Equality and hashCode depend only on from, so two actions with the same from compare
            // equal, and a null from hashes to 0.
            if (from != other.from) return false

            return true
        }

        override fun hashCode(): Int = from?.hashCode() ?: 0

        override fun toString(): String {
            return "ActionNavMainToNavLotteryBonus(from=$from)"
        }
    }

    companion object LotteryNavDirectionsCompanion {
        @JvmOverloads
        @JvmStatic
        fun actionToLotteryBonus(from: String? = null): NavDirections = ActionNavMainToLotteryBonus(from)
    }
}
