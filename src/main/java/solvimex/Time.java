/*
 * Holds an hour, minute and second, parsed from or written as colon-separated text like
 * "09:05:00", and advanced one second at a time.
 */
package solvimex;

/**
 * This class provides a set of routines to deal with time values in an
 * XML setting.  
 */
public class Time {

    /**
     * Zero defaults mean text without two or three parts gives 00:00:00.
     */
    private int hours = 0, mins = 0, secs = 0;

    public Time( String s ) {
        setTime( s );
    }

    public Time( int h, int m ) {
        hours = h;
        mins = m;
        secs = 0;
    }

    public Time( int h, int m, int s ) {
        hours = h;
        mins = m;
        secs = s;
    }

    /**
     * Parses left to right and stops at the first non-numeric part, keeping fields already set:
     * "10:xx" gives 10:00:00.
     */
    private void setTime( String s ) {
        String[] subStrings = s.split( ":" );
        if ( subStrings.length == 2 ) {
            try {
                hours = Integer.parseInt( subStrings[0] );
                mins = Integer.parseInt( subStrings[1] );
                secs = 0;
            } catch ( NumberFormatException e ) {
            }
        } else if ( subStrings.length == 3 ) {
            try {
                hours = Integer.parseInt( subStrings[0] );
                mins = Integer.parseInt( subStrings[1] );
                secs = Integer.parseInt( subStrings[2] );
            } catch ( NumberFormatException e ) {
            }
        }
    }

    private void setTime( int h, int m, int s ) {
        hours = h;
        mins = m;
        secs = s;
    }

    /**
     * Carries like a 24-hour clock: 10:59:59 becomes 11:00:00 and 23:59:59 becomes 00:00:00.
     */
    public void increment() {
        if ( ( ++secs ) == 60 ) {
            secs = 0;
            if ( ( ++mins ) == 60 ) {
                mins = 0;
                if ( ++hours == 24 ) {
                    hours = 0;
                }
            }
        }
    }
    
    /**
     * Output parses back through the string constructor, which is how TickerTimer.getTime reads
     * the value.
     */
    public String toString() {
        return new StringBuffer().append( paddedString( hours ) ).append( ":" )
            .append( paddedString( mins ) ).append( ":" )
            .append( paddedString( secs ) ).toString();
    }

    /**
     * Pads single digits with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String paddedString( int n ) {
        if ( n <= 9 ) {
            return new StringBuffer().append( "0" ).append( n ).toString();
        } else {
            return new StringBuffer().append( "" ).append( n ).toString();
        }
    }

} // Time
