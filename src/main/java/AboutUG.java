/**
 * Holds the fixed text that points users to the installation and operations guide and to an
 * accessible version of it.
 */
class AboutUG {
    /**
     * Like the other text constants, this is a compile-time literal ending in a blank line and one
     * space.
     */
    public static final String ABOUT_UG =
        "              CSTv3.0 User's Guide\n" + 
        "\n" +
        "The CST 3.0 Customer Installation and Operations Guide includes details \n" +
        "on installing, configuring, and operating all aspects of CST version 3.0.\n" +
        " All sections of the GUI, the included robust functionality, and the terms\n"                   +
        " used throughout the application are also detailed.\n" +
        "To view this guide, please visit the following URL:\n" +
        "http://playground.acme.example/cst/cst3.0/cst3.0_ug.pdf\n" +
        "* For an accessible version of the user guide, see \n"   +
    "http://docs.acme.example\n\n "; 
}
