package com.qualaro.robin.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The cart.
 */
class CartActivity : AppCompatActivity()
