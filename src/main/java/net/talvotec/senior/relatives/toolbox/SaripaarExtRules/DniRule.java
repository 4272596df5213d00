/*
 * Saripaar rule behind the Dni annotation: an empty string passes, and any other value passes only
 * when Validador.checkNif returns a positive result for its upper-cased form.
 */
package net.talvotec.senior.relatives.toolbox.SaripaarExtRules;

import com.aeat.valida.Validador;
import com.mobsandgeeks.saripaar.AnnotationRule;

public class DniRule extends AnnotationRule<Dni, String> {
    protected DniRule(Dni dni) {
        super(dni);
    }

    @Override
    public boolean isValid(String value) {

        boolean allowNIE = mRuleAnnotation.allowLocal();

        Validador validador = new Validador();

        return value.length()<=0 || (value != null && validador.checkNif(value.toUpperCase())>0);

    }
}
