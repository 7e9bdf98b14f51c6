package prefs

typealias UserPreferences = Analytics
