package net.talvotec.senior.relatives.toolbox.SaripaarExtRules;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is an annotation interface for a DNI field
 * 
 */
@ValidateUsing(DniRule.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Dni {

    /**
     * Local NIE ( X - state number )
     *
     * @return whether local numbers are allowed.
     */
    boolean allowLocal() default false;

    /**
     * Specifies a custom error message principal.
     *
     * @return a message.
     */
    String message() default "Invalid dni";

    /**
     * Used to provide the resource ID to localize secondary error messages.
     *
     * @return the resource ID for the message.
     */
    int messageResId() default -1;

    /**
     * Used to provide a custom sequence number for priority purpose.
     *
     * @return the sequence number.
     */
    int sequence() default -1;
}
