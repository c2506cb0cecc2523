package app.veldalix.mapper

import app.veldalix.data.User
import com.google.firebase.auth.FirebaseUser

/** The app's user for a Firebase user: its uid and display name; both null without one. */
fun userFromFirebase(firebaseUser: FirebaseUser?): User =
    User(uid = firebaseUser?.uid, userName = firebaseUser?.displayName)
