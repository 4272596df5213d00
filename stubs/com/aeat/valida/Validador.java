/*
 * Replacement for the tax agency's com.aeat.valida.Validador (not served by any registry here): only
 * checkNif, the member DniRule calls. It applies the public Spanish rule for a DNI (8 digits and a check
 * letter) and a NIE (X, Y or Z, 7 digits and a check letter; X, Y, Z count as 0, 1, 2).
 */
package com.aeat.valida;

public class Validador {

    private static final String LETTERS = "TRWAGMYFPDXBNJZSQVHLCKE";

    /** Returns 1 for a valid DNI, 2 for a valid NIE and 0 for anything else. */
    public int checkNif(String nif) {
        if (nif == null || !nif.matches("[XYZ0-9][0-9]{7}[A-Z]")) {
            return 0;
        }
        int prefix = "XYZ".indexOf(nif.charAt(0));
        String digits = (prefix >= 0 ? prefix : "") + nif.substring(prefix >= 0 ? 1 : 0, 8);
        char expected = LETTERS.charAt(Integer.parseInt(digits) % 23);
        if (nif.charAt(8) != expected) {
            return 0;
        }
        return prefix >= 0 ? 2 : 1;
    }
}
