/*
 * Gives the birthday rule's display title and its rule-type key.
 */
package analytics

/**
 * Names the store's reward rules are known by.
 */
object RewardConstants {

    object RuleTypes {
        fun birthdayTitle() = "Birthday"
        fun birthdayRuleType() = "birthday"
    }
}
