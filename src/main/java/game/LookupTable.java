/*
 * Maps an integer index to a fixed pair of whole numbers held as text, so callers get both values
 * from one call and must parse them themselves. The only entry point is the static pairAt method.
 * There is no instance state, no caching and no required call order, so concurrent calls need no
 * coordination. Every result comes from a string literal in one switch, so changing a pair means
 * editing its case.
 */
package game;

/*
 * Static lookup that maps an index to a pair of numbers, returned as a
 * space-separated string.
 */
public class LookupTable {
    
    // Indices outside 0..150 give an empty string.
    public static String pairAt(int index){
        // Each case returns a string literal, so a call allocates no new string, and repeated
        // calls for one index return the same interned object; callers should compare by content,
        // not identity. Index 0 gives "15 13", which split on a single space yields the tokens
        // "15" and "13".
        switch(index){
            // Token widths vary. Most values have two digits, but indices 1, 2, 31 and 61 have 8
            // as their second value and index 121 has 9, so split on the space rather than reading
            // fixed character positions.
            case 0: return "15 13";
            case 1: return "18 8";
            case 2: return "21 8";
            case 3: return "13 21";
            case 4: return "17 16";
            case 5: return "15 14";
            case 6: return "18 16";
            case 7: return "23 18";
            case 8: return "20 15";
            case 9: return "15 17";
            case 10: return "25 17";
            case 11: return "16 17";
            case 12: return "15 15";
            case 13: return "20 21";
            case 14: return "20 19";
            case 15: return "20 16";
            case 16: return "19 16";
            case 17: return "20 22";
            case 18: return "24 18";
            case 19: return "25 18";
            case 20: return "24 21";
            case 21: return "31 16";
            case 22: return "22 21";
            case 23: return "23 28";
            case 24: return "23 19";
            case 25: return "29 16";
            case 26: return "27 20";
            case 27: return "29 20";
            case 28: return "21 17";
            case 29: return "26 18";
            case 30: return "40 17";
            case 31: return "19 8";
            case 32: return "15 14";
            case 33: return "20 14";
            case 34: return "17 17";
            case 35: return "16 13";
            case 36: return "26 17";
            case 37: return "17 17";
            case 38: return "25 11";
            case 39: return "20 18";
            case 40: return "24 19";
            case 41: return "21 18";
            case 42: return "19 18";
            case 43: return "21 17";
            case 44: return "23 16";
            case 45: return "20 17";
            case 46: return "19 23";
            case 47: return "30 17";
            case 48: return "25 18";
            case 49: return "29 27";
            case 50: return "17 25";
            case 51: return "26 19";
            case 52: return "34 19";
            case 53: return "33 16";
            case 54: return "18 27";
            case 55: return "21 17";
            case 56: return "29 18";
            case 57: return "26 18";
            case 58: return "25 20";
            case 59: return "29 23";
            // The largest first value in the table, 48, is at this index, and the smallest, 12, is
            // at indices 62 and 67. Code that sizes anything from first values has to cover that
            // whole span.
            case 60: return "48 17";
            case 61: return "18 8";
            case 62: return "12 14";
            case 63: return "14 18";
            case 64: return "16 15";
            case 65: return "17 17";
            case 66: return "14 20";
            case 67: return "12 16";
            case 68: return "19 19";
            case 69: return "21 18";
            case 70: return "20 18";
            case 71: return "20 18";
            case 72: return "22 17";
            case 73: return "25 16";
            case 74: return "22 19";
            case 75: return "24 16";
            case 76: return "19 21";
            case 77: return "19 19";
            case 78: return "23 19";
            case 79: return "21 19";
            case 80: return "19 19";
            case 81: return "16 23";
            case 82: return "24 24";
            case 83: return "23 24";
            case 84: return "21 19";
            case 85: return "28 23";
            case 86: return "21 18";
            case 87: return "39 17";
            case 88: return "23 24";
            case 89: return "21 27";
            // The largest second value, 35, is at this index, and the smallest second value is 8,
            // so second values span a wider range than their neighbours suggest.
            case 90: return "16 35";
            case 91: return "18 11";
            case 92: return "17 16";
            case 93: return "15 15";
            case 94: return "15 16";
            case 95: return "17 18";
            case 96: return "19 17";
            case 97: return "17 22";
            case 98: return "16 20";
            case 99: return "18 19";
            case 100: return "22 16";
            case 101: return "19 24";
            case 102: return "20 17";
            case 103: return "19 19";
            case 104: return "22 18";
            case 105: return "20 22";
            case 106: return "17 19";
            case 107: return "17 27";
            case 108: return "20 21";
            case 109: return "21 26";
            case 110: return "28 13";
            case 111: return "20 25";
            case 112: return "19 24";
            case 113: return "22 21";
            case 114: return "37 23";
            case 115: return "19 24";
            case 116: return "19 26";
            case 117: return "19 31";
            case 118: return "24 22";
            case 119: return "23 21";
            case 120: return "30 27";
            case 121: return "14 9";
            case 122: return "15 14";
            // Pairs are not unique per index: this one equals the pair at index 0, and "15 14"
            // appears at indices 5, 32, 122 and 125. A reverse lookup from pair to index is
            // therefore ambiguous and would need a rule for choosing among matches.
            case 123: return "15 13";
            case 124: return "17 16";
            case 125: return "15 14";
            case 126: return "19 18";
            case 127: return "20 16";
            case 128: return "17 16";
            case 129: return "18 16";
            case 130: return "23 16";
            case 131: return "19 18";
            case 132: return "18 18";
            case 133: return "22 19";
            case 134: return "20 17";
            case 135: return "27 20";
            case 136: return "16 25";
            case 137: return "20 20";
            case 138: return "29 14";
            case 139: return "19 23";
            case 140: return "23 19";
            case 141: return "17 21";
            case 142: return "19 22";
            case 143: return "24 19";
            case 144: return "21 23";
            case 145: return "25 18";
            case 146: return "23 19";
            case 147: return "25 21";
            case 148: return "22 26";
            case 149: return "25 15";
            case 150: return "25 27";
            // The empty string contains no space, so splitting it on a space gives one empty
            // token, and passing that token to Integer.parseInt throws NumberFormatException.
            // Callers that parse the result need a range check or an emptiness test before
            // splitting.
            default: return "";
        }
    }
}
