/**
 * Offers a static println that accepts any object, even null, and discards it, since the body is
 * empty.
 */
class Debug {    
    public static void println (Object object) {
    }
}
