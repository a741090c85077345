/*
 * Holds the app-scoped custom permission name as one string constant.
 */
package com.elrevel.DoctorToolsDIY.vivo;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.elrevel.DoctorToolsDIY.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
