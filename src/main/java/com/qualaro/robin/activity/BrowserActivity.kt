package com.qualaro.robin.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * A web page in the app; callers pass its "url" and the "screenName" it is titled with.
 */
class BrowserActivity : AppCompatActivity()
