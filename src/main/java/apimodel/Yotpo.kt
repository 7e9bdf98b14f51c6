/*
 * Declares three empty classes, with no fields or members.
 */
package apimodel

// Loyalty redemption calls of OrderSummaryApi; no field is read yet

class RedeemCouponRequest

class RedeemCouponResponse

class YotpoRedemptionResponse
