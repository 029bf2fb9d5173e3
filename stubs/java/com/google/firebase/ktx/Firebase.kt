// Stand-in for Firebase common KTX (not served): the receiver of the `Firebase.x` extensions.
package com.google.firebase.ktx

object Firebase
