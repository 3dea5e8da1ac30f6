/*
 * Declares two static native methods that each take a Class, both marked with two hidden
 * annotations.
 */
package TalriRia.hidden;

import java.lang.invoke.LambdaForm$Hidden;

import jdk.internal.vm.annotation.Hidden;

public class Hidden0 {

    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_0_00(Class<?> clazz);

    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_1_00(Class<?> clazz);

}
