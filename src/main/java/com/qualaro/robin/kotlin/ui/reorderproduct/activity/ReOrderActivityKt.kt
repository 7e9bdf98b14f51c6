package com.qualaro.robin.kotlin.ui.reorderproduct.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Orders again the items of a past order; callers pass its "orderId".
 */
class ReOrderActivityKt : AppCompatActivity()
