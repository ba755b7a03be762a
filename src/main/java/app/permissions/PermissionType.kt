package app.permissions

/** Runtime permissions the app asks for: key is the name the page uses, permission the Android name. */
enum class PermissionType(@JvmField val key: String, @JvmField val permission: String) {
    RecordAudio("microphone", "android.permission.RECORD_AUDIO"),
    FineLocation("location", "android.permission.ACCESS_FINE_LOCATION");

    companion object
}
