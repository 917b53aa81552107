/*
 * Wraps one mutable char, defaulting to code point zero, which copy overwrites from another
 * wrapper.
 */
package Jdts.DataObject;

public class JPDBChar {
    public char value;

    public JPDBChar() {
        this( (char)0 );
    }

    public JPDBChar( char c ) {
        value = c;
    }

    public void copy( JPDBChar obj ) {
        this.value = obj.value;
    }

}
