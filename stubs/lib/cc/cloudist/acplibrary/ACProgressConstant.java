// Stand-in for the ACProgress library (not served): its constants.
package cc.cloudist.acplibrary;

public class ACProgressConstant {

    public static final int DIRECT_CLOCKWISE = 100;
}
