// Stand-in for a Firebase Auth internal class; only its name is used.
package com.google.firebase.auth.internal;

public class zzac {
}
