/**
 * Holds the fixed text of an about panel. It gives the product title, a legal and trademark
 * notice, a support site, and a feedback mail address that it says is not a support channel.
 */
class AboutCst {
    /**
     * Line breaks come from the newline at the end of each literal. The closing blank line and
     * trailing space are part of the value, so any caller that compares or trims it must allow for
     * them.
     */
    public static final String ABOUT_CST_DETAIL =
        "          Configuration & Service Tracker CSTv3.0\n" +
        "\n" +
        "Copyright (C) 2002 Acme Systems, Inc. All rights reserved.\n" +
        "Use is subject to license terms. Acme, Acme Systems, the Acme logo,\n" +
        "Java, Solaris are trademarks or registered trademarks of Acme Systems, \n"   +
        "Inc. in the U.S. and other countries. To find out more about CST and other\n" +
        "Acme products visit\n" +
        "http://www.acme.example/service/support/cst\n" +
        "We will be glad to receive your feedback. You may use the logo email \n"   + 
        "address below if you wish to provide your comments, suggestions, your user\n"   + 
        "experience, and requests for enhancements. We will endeavor to use those \n"     +
        "while defining our future releases. However, no responses to your \n"    +
        "suggestions/comments are to be expected and definitely not guaranteed.\n"    +  
        " Mail to: cst-feedback@acme.example\n"      +
        "NOTE: This link is NOT to be used as a medium for getting support on the\n" +
        "product. For support, please contact your authorized Acme support \n" +
    "representative.\n\n "; 
}
