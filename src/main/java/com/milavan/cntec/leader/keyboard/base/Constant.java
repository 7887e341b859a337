/*
 * Defines integer ids for the controls of several keyboard modules, string names for actions and
 * gestures, and a mapping from an id to one of four module types. Each id packs three fields: the
 * top hex digit is 1 for the plain constants and 2 for the underscore-prefixed copies, the next
 * three hex digits give a module code, and the low four hex digits number the control within that
 * module. convert keeps only the module code and compares it against fixed bounds, so both copies
 * of a control get the same module type. Every member is static, and convert reads nothing but its
 * argument.
 */
package com.milavan.cntec.leader.keyboard.base;

/**
 * set of constants.
 */

public class Constant {

    /**
     * Values that convert returns, numbered 1 to 4. They are ordinals for module groups and do not
     * appear inside any of the packed ids below, so a MODULE_TYPE value can never be mistaken for
     * an id.
     */
    public static final int MODULE_TYPE_CANDIDATES = 1;
    public static final int MODULE_TYPE_INPUT = 2;
    public static final int MODULE_TYPE_INPUT_HIGHER = 3;
    public static final int MODULE_TYPE_WINDOW = 4;

    /**
     * Module code 0x002 has a list at slot 0001 and two buttons after it. Through convert,
     * 0x10020001 masks to 0x20000, which is below 0x30000, so these ids give
     * MODULE_TYPE_CANDIDATES.
     */
    public static final int CANDIDATE_LST_CANDIDATES	= 0x10020001;
    public static final int CANDIDATE_BTN_DICTION = 0x10020002;
    public static final int CANDIDATE_BTN_CLOSE = 0x10020003;

    /**
     * Module code 0x004 numbers its letters in keyboard row order, Q to P, then A to L, then Z to
     * M, so Q is slot 01 and M is slot 1A. Function keys take slots 1B to 23. Declaration order
     * and value order differ: SYMBOL is 0x1F before NUMBER at 0x20, and SWITCH is 0x22 before
     * ENTER at 0x23, so match these ids by value. 0x40000 lies between 0x30000 and 0x80000, so
     * convert gives MODULE_TYPE_INPUT.
     */
    public static final int ENGLISH_BTN_Q = 0x10040001;
    public static final int ENGLISH_BTN_W = 0x10040002;
    public static final int ENGLISH_BTN_E = 0x10040003;
    public static final int ENGLISH_BTN_R = 0x10040004;
    public static final int ENGLISH_BTN_T = 0x10040005;
    public static final int ENGLISH_BTN_Y = 0x10040006;
    public static final int ENGLISH_BTN_U = 0x10040007;
    public static final int ENGLISH_BTN_I = 0x10040008;
    public static final int ENGLISH_BTN_O = 0x10040009;
    public static final int ENGLISH_BTN_P = 0x1004000A;
    public static final int ENGLISH_BTN_A = 0x1004000B;
    public static final int ENGLISH_BTN_S = 0x1004000C;
    public static final int ENGLISH_BTN_D = 0x1004000D;
    public static final int ENGLISH_BTN_F = 0x1004000E;
    public static final int ENGLISH_BTN_G = 0x1004000F;
    public static final int ENGLISH_BTN_H = 0x10040010;
    public static final int ENGLISH_BTN_J = 0x10040011;
    public static final int ENGLISH_BTN_K = 0x10040012;
    public static final int ENGLISH_BTN_L = 0x10040013;
    public static final int ENGLISH_BTN_Z = 0x10040014;
    public static final int ENGLISH_BTN_X = 0x10040015;
    public static final int ENGLISH_BTN_C = 0x10040016;
    public static final int ENGLISH_BTN_V = 0x10040017;
    public static final int ENGLISH_BTN_B = 0x10040018;
    public static final int ENGLISH_BTN_N = 0x10040019;
    public static final int ENGLISH_BTN_M = 0x1004001A;
    public static final int ENGLISH_BTN_COMMA = 0x1004001B;
    public static final int ENGLISH_BTN_STOP = 0x1004001C;
    public static final int ENGLISH_BTN_SHIFT = 0x1004001D;
    public static final int ENGLISH_BTN_BACKSPACE = 0x1004001E;
    public static final int ENGLISH_BTN_NUMBER = 0x10040020;
    public static final int ENGLISH_BTN_SYMBOL = 0x1004001F;
    public static final int ENGLISH_BTN_SPACE = 0x10040021;
    public static final int ENGLISH_BTN_ENTER = 0x10040023;
    public static final int ENGLISH_BTN_SWITCH = 0x10040022;

    /**
     * Module code 0x005 reuses the letter slots of module 0x004 one for one, so the same low half
     * names the same letter in both modules. Slot 1D holds APOSTROPHE here, where module 0x004 has
     * SHIFT. These ids also map to MODULE_TYPE_INPUT.
     */
    public static final int CHINESE26_BTN_Q = 0x10050001;
    public static final int CHINESE26_BTN_W = 0x10050002;
    public static final int CHINESE26_BTN_E = 0x10050003;
    public static final int CHINESE26_BTN_R = 0x10050004;
    public static final int CHINESE26_BTN_T = 0x10050005;
    public static final int CHINESE26_BTN_Y = 0x10050006;
    public static final int CHINESE26_BTN_U = 0x10050007;
    public static final int CHINESE26_BTN_I = 0x10050008;
    public static final int CHINESE26_BTN_O = 0x10050009;
    public static final int CHINESE26_BTN_P = 0x1005000A;
    public static final int CHINESE26_BTN_A = 0x1005000B;
    public static final int CHINESE26_BTN_S = 0x1005000C;
    public static final int CHINESE26_BTN_D = 0x1005000D;
    public static final int CHINESE26_BTN_F = 0x1005000E;
    public static final int CHINESE26_BTN_G = 0x1005000F;
    public static final int CHINESE26_BTN_H = 0x10050010;
    public static final int CHINESE26_BTN_J = 0x10050011;
    public static final int CHINESE26_BTN_K = 0x10050012;
    public static final int CHINESE26_BTN_L = 0x10050013;
    public static final int CHINESE26_BTN_Z = 0x10050014;
    public static final int CHINESE26_BTN_X = 0x10050015;
    public static final int CHINESE26_BTN_C = 0x10050016;
    public static final int CHINESE26_BTN_V = 0x10050017;
    public static final int CHINESE26_BTN_B = 0x10050018;
    public static final int CHINESE26_BTN_N = 0x10050019;
    public static final int CHINESE26_BTN_M = 0x1005001A;
    public static final int CHINESE26_BTN_COMMA = 0x1005001B;
    public static final int CHINESE26_BTN_STOP = 0x1005001C;
    public static final int CHINESE26_BTN_APOSTROPHE = 0x1005001D;
    public static final int CHINESE26_BTN_BACKSPACE = 0x1005001E;
    public static final int CHINESE26_BTN_SYMBOL = 0x1005001F;
    public static final int CHINESE26_BTN_NUMBER = 0x10050020;
    public static final int CHINESE26_BTN_SPACE = 0x10050021;
    public static final int CHINESE26_BTN_ENTER = 0x10050023;
    public static final int CHINESE26_BTN_SWITCH = 0x10050022;

    /**
     * In module code 0x006 slot 0001 is the symbol list, which is declared last. The digit keys
     * run from ZERO at 0002 to NINE at 000B, so digit d sits at slot 2 + d; SEVEN, for example, is
     * 0x10060009. The function keys fill 000C to 0012.
     */
    public static final int CHINESE9_BTN_ZERO = 0x10060002;
    public static final int CHINESE9_BTN_ONE = 0x10060003;
    public static final int CHINESE9_BTN_TWO = 0x10060004;
    public static final int CHINESE9_BTN_THREE = 0x10060005;
    public static final int CHINESE9_BTN_FOUR = 0x10060006;
    public static final int CHINESE9_BTN_FIVE = 0x10060007;
    public static final int CHINESE9_BTN_SIX = 0x10060008;
    public static final int CHINESE9_BTN_SEVEN = 0x10060009;
    public static final int CHINESE9_BTN_EIGHT = 0x1006000A;
    public static final int CHINESE9_BTN_NINE = 0x1006000B;
    public static final int CHINESE9_BTN_CLEAR = 0x1006000C;
    public static final int CHINESE9_BTN_BACKSPACE = 0x1006000D;
    public static final int CHINESE9_BTN_SYMBOL = 0x1006000E;
    public static final int CHINESE9_BTN_NUMBER = 0x1006000F;
    public static final int CHINESE9_BTN_SPACE = 0x10060010;
    public static final int CHINESE9_BTN_ENTER = 0x10060012;
    public static final int CHINESE9_BTN_SWITCH = 0x10060011;
    public static final int CHINESE9_LST_SYMBOLS = 0x10060001;

    /**
     * Module code 0x003 is the lowest input code. Because 0x30000 is not below 0x30000, convert's
     * first test fails and these ids give MODULE_TYPE_INPUT. The digits use the same 2 + d offset
     * as module 0x006, with the symbol list at 0001, and POINT through ENTER take 000C to 0012.
     */
    public static final int NUMBER_BTN_ZERO = 0x10030002;
    public static final int NUMBER_BTN_ONE = 0x10030003;
    public static final int NUMBER_BTN_TWO = 0x10030004;
    public static final int NUMBER_BTN_THREE = 0x10030005;
    public static final int NUMBER_BTN_FOUR = 0x10030006;
    public static final int NUMBER_BTN_FIVE = 0x10030007;
    public static final int NUMBER_BTN_SIX = 0x10030008;
    public static final int NUMBER_BTN_SEVEN = 0x10030009;
    public static final int NUMBER_BTN_EIGHT = 0x1003000A;
    public static final int NUMBER_BTN_NINE = 0x1003000B;
    public static final int NUMBER_BTN_POINT = 0x1003000C;
    public static final int NUMBER_BTN_AT = 0x1003000D;
    public static final int NUMBER_BTN_RETURN = 0x1003000E;
    public static final int NUMBER_BTN_BACKSPACE = 0x1003000F;
    public static final int NUMBER_BTN_SYMBOL = 0x10030010;
    public static final int NUMBER_BTN_SPACE = 0x10030011;
    public static final int NUMBER_BTN_ENTER = 0x10030012;
    public static final int NUMBER_LST_SYMBOLS = 0x10030001;

    /**
     * Module code 0x007 copies the slots of module 0x006 exactly, CLEAR through SWITCH included.
     * It is the highest code that convert maps to MODULE_TYPE_INPUT.
     */
    public static final int STROKE_BTN_ZERO = 0x10070002;
    public static final int STROKE_BTN_ONE = 0x10070003;
    public static final int STROKE_BTN_TWO = 0x10070004;
    public static final int STROKE_BTN_THREE = 0x10070005;
    public static final int STROKE_BTN_FOUR = 0x10070006;
    public static final int STROKE_BTN_FIVE = 0x10070007;
    public static final int STROKE_BTN_SIX = 0x10070008;
    public static final int STROKE_BTN_SEVEN = 0x10070009;
    public static final int STROKE_BTN_EIGHT = 0x1007000A;
    public static final int STROKE_BTN_NINE = 0x1007000B;
    public static final int STROKE_BTN_CLEAR = 0x1007000C;
    public static final int STROKE_BTN_BACKSPACE = 0x1007000D;
    public static final int STROKE_BTN_SYMBOL = 0x1007000E;
    public static final int STROKE_BTN_NUMBER = 0x1007000F;
    public static final int STROKE_BTN_SPACE = 0x10070010;
    public static final int STROKE_BTN_ENTER = 0x10070012;
    public static final int STROKE_BTN_SWITCH = 0x10070011;
    public static final int STROKE_LST_SYMBOLS = 0x10070001;

    /**
     * These are the second copies of the candidate ids. Each has the same module code and low half
     * as its plain constant, with top hex digit 2 instead of 1. convert masks that digit off, so
     * _CANDIDATE_LST_CANDIDATES and CANDIDATE_LST_CANDIDATES get the same module type, while the
     * two ints stay unequal when compared directly.
     */
    public static final int _CANDIDATE_LST_CANDIDATES	= 0x20020001;
    public static final int _CANDIDATE_BTN_DICTION = 0x20020002;
    public static final int _CANDIDATE_BTN_CLOSE = 0x20020003;

    /**
     * Each value equals its plain twin plus 0x10000000; for example, _ENGLISH_BTN_M is 0x1004001A
     * + 0x10000000 = 0x2004001A.
     */
    public static final int _ENGLISH_BTN_Q = 0x20040001;
    public static final int _ENGLISH_BTN_W = 0x20040002;
    public static final int _ENGLISH_BTN_E = 0x20040003;
    public static final int _ENGLISH_BTN_R = 0x20040004;
    public static final int _ENGLISH_BTN_T = 0x20040005;
    public static final int _ENGLISH_BTN_Y = 0x20040006;
    public static final int _ENGLISH_BTN_U = 0x20040007;
    public static final int _ENGLISH_BTN_I = 0x20040008;
    public static final int _ENGLISH_BTN_O = 0x20040009;
    public static final int _ENGLISH_BTN_P = 0x2004000A;
    public static final int _ENGLISH_BTN_A = 0x2004000B;
    public static final int _ENGLISH_BTN_S = 0x2004000C;
    public static final int _ENGLISH_BTN_D = 0x2004000D;
    public static final int _ENGLISH_BTN_F = 0x2004000E;
    public static final int _ENGLISH_BTN_G = 0x2004000F;
    public static final int _ENGLISH_BTN_H = 0x20040010;
    public static final int _ENGLISH_BTN_J = 0x20040011;
    public static final int _ENGLISH_BTN_K = 0x20040012;
    public static final int _ENGLISH_BTN_L = 0x20040013;
    public static final int _ENGLISH_BTN_Z = 0x20040014;
    public static final int _ENGLISH_BTN_X = 0x20040015;
    public static final int _ENGLISH_BTN_C = 0x20040016;
    public static final int _ENGLISH_BTN_V = 0x20040017;
    public static final int _ENGLISH_BTN_B = 0x20040018;
    public static final int _ENGLISH_BTN_N = 0x20040019;
    public static final int _ENGLISH_BTN_M = 0x2004001A;
    public static final int _ENGLISH_BTN_COMMA = 0x2004001B;
    public static final int _ENGLISH_BTN_STOP = 0x2004001C;
    public static final int _ENGLISH_BTN_SHIFT = 0x2004001D;
    public static final int _ENGLISH_BTN_BACKSPACE = 0x2004001E;
    public static final int _ENGLISH_BTN_NUMBER = 0x20040020;
    public static final int _ENGLISH_BTN_SYMBOL = 0x2004001F;
    public static final int _ENGLISH_BTN_SPACE = 0x20040021;
    public static final int _ENGLISH_BTN_ENTER = 0x20040023;
    public static final int _ENGLISH_BTN_SWITCH = 0x20040022;

    /**
     * This block follows the same pattern for module 0x005: top digit 2, with low halves matching
     * the plain set slot for slot.
     */
    public static final int _CHINESE26_BTN_Q = 0x20050001;
    public static final int _CHINESE26_BTN_W = 0x20050002;
    public static final int _CHINESE26_BTN_E = 0x20050003;
    public static final int _CHINESE26_BTN_R = 0x20050004;
    public static final int _CHINESE26_BTN_T = 0x20050005;
    public static final int _CHINESE26_BTN_Y = 0x20050006;
    public static final int _CHINESE26_BTN_U = 0x20050007;
    public static final int _CHINESE26_BTN_I = 0x20050008;
    public static final int _CHINESE26_BTN_O = 0x20050009;
    public static final int _CHINESE26_BTN_P = 0x2005000A;
    public static final int _CHINESE26_BTN_A = 0x2005000B;
    public static final int _CHINESE26_BTN_S = 0x2005000C;
    public static final int _CHINESE26_BTN_D = 0x2005000D;
    public static final int _CHINESE26_BTN_F = 0x2005000E;
    public static final int _CHINESE26_BTN_G = 0x2005000F;
    public static final int _CHINESE26_BTN_H = 0x20050010;
    public static final int _CHINESE26_BTN_J = 0x20050011;
    public static final int _CHINESE26_BTN_K = 0x20050012;
    public static final int _CHINESE26_BTN_L = 0x20050013;
    public static final int _CHINESE26_BTN_Z = 0x20050014;
    public static final int _CHINESE26_BTN_X = 0x20050015;
    public static final int _CHINESE26_BTN_C = 0x20050016;
    public static final int _CHINESE26_BTN_V = 0x20050017;
    public static final int _CHINESE26_BTN_B = 0x20050018;
    public static final int _CHINESE26_BTN_N = 0x20050019;
    public static final int _CHINESE26_BTN_M = 0x2005001A;
    public static final int _CHINESE26_BTN_COMMA = 0x2005001B;
    public static final int _CHINESE26_BTN_STOP = 0x2005001C;
    public static final int _CHINESE26_BTN_APOSTROPHE = 0x2005001D;
    public static final int _CHINESE26_BTN_BACKSPACE = 0x2005001E;
    public static final int _CHINESE26_BTN_SYMBOL = 0x2005001F;
    public static final int _CHINESE26_BTN_NUMBER = 0x20050020;
    public static final int _CHINESE26_BTN_SPACE = 0x20050021;
    public static final int _CHINESE26_BTN_ENTER = 0x20050023;
    public static final int _CHINESE26_BTN_SWITCH = 0x20050022;

    /**
     * This block is declared in a different order from the plain set, with NUMBER before CLEAR and
     * SYMBOL before BACKSPACE. Each value still matches its plain twin apart from the top digit.
     */
    public static final int _CHINESE9_BTN_ZERO = 0x20060002;
    public static final int _CHINESE9_BTN_ONE = 0x20060003;
    public static final int _CHINESE9_BTN_TWO = 0x20060004;
    public static final int _CHINESE9_BTN_THREE = 0x20060005;
    public static final int _CHINESE9_BTN_FOUR = 0x20060006;
    public static final int _CHINESE9_BTN_FIVE = 0x20060007;
    public static final int _CHINESE9_BTN_SIX = 0x20060008;
    public static final int _CHINESE9_BTN_SEVEN = 0x20060009;
    public static final int _CHINESE9_BTN_EIGHT = 0x2006000A;
    public static final int _CHINESE9_BTN_NINE = 0x2006000B;
    public static final int _CHINESE9_BTN_NUMBER = 0x2006000F;
    public static final int _CHINESE9_BTN_CLEAR = 0x2006000C;
    public static final int _CHINESE9_BTN_SYMBOL = 0x2006000E;
    public static final int _CHINESE9_BTN_BACKSPACE = 0x2006000D;
    public static final int _CHINESE9_BTN_SPACE = 0x20060010;
    public static final int _CHINESE9_BTN_ENTER = 0x20060012;
    public static final int _CHINESE9_BTN_SWITCH = 0x20060011;
    public static final int _CHINESE9_LST_SYMBOLS = 0x20060001;

    /**
     * These are copies of module 0x003 with top digit 2. convert still gives MODULE_TYPE_INPUT,
     * because 0x20030001 masks to 0x30000.
     */
    public static final int _NUMBER_BTN_ZERO = 0x20030002;
    public static final int _NUMBER_BTN_ONE = 0x20030003;
    public static final int _NUMBER_BTN_TWO = 0x20030004;
    public static final int _NUMBER_BTN_THREE = 0x20030005;
    public static final int _NUMBER_BTN_FOUR = 0x20030006;
    public static final int _NUMBER_BTN_FIVE = 0x20030007;
    public static final int _NUMBER_BTN_SIX = 0x20030008;
    public static final int _NUMBER_BTN_SEVEN = 0x20030009;
    public static final int _NUMBER_BTN_EIGHT = 0x2003000A;
    public static final int _NUMBER_BTN_NINE = 0x2003000B;
    public static final int _NUMBER_BTN_POINT = 0x2003000C;
    public static final int _NUMBER_BTN_AT = 0x2003000D;
    public static final int _NUMBER_BTN_RETURN = 0x2003000E;
    public static final int _NUMBER_BTN_BACKSPACE = 0x2003000F;
    public static final int _NUMBER_BTN_SYMBOL = 0x20030010;
    public static final int _NUMBER_BTN_SPACE = 0x20030011;
    public static final int _NUMBER_BTN_ENTER = 0x20030012;
    public static final int _NUMBER_LST_SYMBOLS = 0x20030001;

    /**
     * These are copies of module 0x007 with top digit 2, and they keep the same slot numbers as
     * the plain stroke ids.
     */
    public static final int _STROKE_BTN_ZERO = 0x20070002;
    public static final int _STROKE_BTN_ONE = 0x20070003;
    public static final int _STROKE_BTN_TWO = 0x20070004;
    public static final int _STROKE_BTN_THREE = 0x20070005;
    public static final int _STROKE_BTN_FOUR = 0x20070006;
    public static final int _STROKE_BTN_FIVE = 0x20070007;
    public static final int _STROKE_BTN_SIX = 0x20070008;
    public static final int _STROKE_BTN_SEVEN = 0x20070009;
    public static final int _STROKE_BTN_EIGHT = 0x2007000A;
    public static final int _STROKE_BTN_NINE = 0x2007000B;
    public static final int _STROKE_BTN_CLEAR = 0x2007000C;
    public static final int _STROKE_BTN_BACKSPACE = 0x2007000D;
    public static final int _STROKE_BTN_SYMBOL = 0x2007000E;
    public static final int _STROKE_BTN_NUMBER = 0x2007000F;
    public static final int _STROKE_BTN_SPACE = 0x20070010;
    public static final int _STROKE_BTN_ENTER = 0x20070012;
    public static final int _STROKE_BTN_SWITCH = 0x20070011;
    public static final int _STROKE_LST_SYMBOLS = 0x20070001;

    /**
     * Module code 0x001 is the lowest in use. 0x10010001 masks to 0x10000, below 0x30000, so
     * navigation ids give MODULE_TYPE_CANDIDATES, the same type as module 0x002.
     */
    public static final int NAVIGATION_LST_TOOLS = 0x10010001;
    public static final int NAVIGATION_BTN_LOGO = 0x10010002;
    public static final int NAVIGATION_BTN_FINISH = 0x10010003;

    /**
     * These are copies of the navigation ids with top digit 2, mapping to the same module type.
     */
    public static final int _NAVIGATION_LST_TOOLS = 0x20010001;
    public static final int _NAVIGATION_BTN_LOGO = 0x20010002;
    public static final int _NAVIGATION_BTN_FINISH = 0x20010003;

    /**
     * Module code 0x008 is the only code that convert tests for equality. 0x10080001 masks to
     * exactly 0x80000 and yields MODULE_TYPE_INPUT_HIGHER. The canvas takes slot 0001 and the
     * buttons take 0002 to 000B.
     */
    public static final int WRITE_CVS_PAPER				= 0x10080001;
    public static final int WRITE_BTN_COMMA             = 0x10080002;
    public static final int WRITE_BTN_STOP              = 0x10080003;
    public static final int WRITE_BTN_QUESTION          = 0x10080004;
    public static final int WRITE_BTN_EXCLAMATION       = 0x10080005;
    public static final int WRITE_BTN_BACKSPACE         = 0x10080006;
    public static final int WRITE_BTN_SYMBOL            = 0x10080007;
    public static final int WRITE_BTN_NUMBER            = 0x10080008;
    public static final int WRITE_BTN_SPACE             = 0x10080009;
    public static final int WRITE_BTN_SWITCH            = 0x1008000A;
    public static final int WRITE_BTN_ENTER             = 0x1008000B;

    /**
     * These are copies of module 0x008 with top digit 2. 0x2008000B still masks to 0x80000, so
     * they also map to MODULE_TYPE_INPUT_HIGHER.
     */
    public static final int _WRITE_CVS_PAPER				= 0x20080001;
    public static final int _WRITE_BTN_COMMA        = 0x20080002;
    public static final int _WRITE_BTN_STOP         = 0x20080003;
    public static final int _WRITE_BTN_QUESTION     = 0x20080004;
    public static final int _WRITE_BTN_EXCLAMATION  = 0x20080005;
    public static final int _WRITE_BTN_BACKSPACE    = 0x20080006;
    public static final int _WRITE_BTN_SYMBOL       = 0x20080007;
    public static final int _WRITE_BTN_NUMBER       = 0x20080008;
    public static final int _WRITE_BTN_SPACE        = 0x20080009;
    public static final int _WRITE_BTN_SWITCH       = 0x2008000A;
    public static final int _WRITE_BTN_ENTER        = 0x2008000B;

    /**
     * Module code 0x00E is the highest here. 0xE0000 is above 0x80000, so, unlike module 0x008, it
     * falls through to MODULE_TYPE_WINDOW.
     */
    public static final int WRITES_CVS_PAPER      	= 0x100E0001;

    /**
     * This is the copy with top digit 2, and it also gives MODULE_TYPE_WINDOW.
     */
    public static final int _WRITES_CVS_PAPER      	= 0x200E0001;

    /**
     * Module code 0x009 is the first code above 0x80000, so convert yields MODULE_TYPE_WINDOW for
     * it and for codes 0x00A to 0x00D below. It has two lists at 0001 and 0002, followed by five
     * buttons at 0003 to 0007.
     */
    public static final int SYMBOL_LST_KEYS = 0x10090001;
    public static final int SYMBOL_LST_VALUES = 0x10090002;
    public static final int SYMBOL_BTN_RETURN = 0x10090003;
    public static final int SYMBOL_BTN_LOCK = 0x10090004;
    public static final int SYMBOL_BTN_DOWN = 0x10090005;
    public static final int SYMBOL_BTN_UP = 0x10090006;
    public static final int SYMBOL_BTN_BACKSPACE = 0x10090007;

    /**
     * These are copies of module 0x009 with top digit 2.
     */
    public static final int _SYMBOL_LST_KEYS = 0x20090001;
    public static final int _SYMBOL_LST_VALUES = 0x20090002;
    public static final int _SYMBOL_BTN_RETURN = 0x20090003;
    public static final int _SYMBOL_BTN_LOCK = 0x20090004;
    public static final int _SYMBOL_BTN_DOWN = 0x20090005;
    public static final int _SYMBOL_BTN_UP = 0x20090006;
    public static final int _SYMBOL_BTN_BACKSPACE = 0x20090007;

    /**
     * Module code 0x00A has a single list, so its buttons start at 0002, one slot lower than in
     * modules 0x009 and 0x00B. RETURN, for example, is 0x100A0002 here but 0x100B0003 in module
     * 0x00B.
     */
    public static final int DICTION26_LST_VALUES = 0x100A0001;
    public static final int DICTION26_BTN_RETURN = 0x100A0002;
    public static final int DICTION26_BTN_FILTER = 0x100A0003;
    public static final int DICTION26_BTN_DOWN = 0x100A0004;
    public static final int DICTION26_BTN_UP = 0x100A0005;
    public static final int DICTION26_BTN_BACKSPACE = 0x100A0006;

    /**
     * These are copies of module 0x00A with top digit 2.
     */
    public static final int _DICTION26_LST_VALUES = 0x200A0001;
    public static final int _DICTION26_BTN_RETURN = 0x200A0002;
    public static final int _DICTION26_BTN_FILTER = 0x200A0003;
    public static final int _DICTION26_BTN_DOWN = 0x200A0004;
    public static final int _DICTION26_BTN_UP = 0x200A0005;
    public static final int _DICTION26_BTN_BACKSPACE = 0x200A0006;

    /**
     * Module code 0x00B has both a key list and a value list, like module 0x009, which moves its
     * buttons to 0003 through 0007.
     */
    public static final int DICTION9_LST_KEYS = 0x100B0001;
    public static final int DICTION9_LST_VALUES = 0x100B0002;
    public static final int DICTION9_BTN_RETURN = 0x100B0003;
    public static final int DICTION9_BTN_FILTER = 0x100B0004;
    public static final int DICTION9_BTN_DOWN = 0x100B0005;
    public static final int DICTION9_BTN_UP = 0x100B0006;
    public static final int DICTION9_BTN_BACKSPACE = 0x100B0007;

    /**
     * These are copies of module 0x00B with top digit 2.
     */
    public static final int _DICTION9_LST_KEYS = 0x200B0001;
    public static final int _DICTION9_LST_VALUES = 0x200B0002;
    public static final int _DICTION9_BTN_RETURN = 0x200B0003;
    public static final int _DICTION9_BTN_FILTER = 0x200B0004;
    public static final int _DICTION9_BTN_DOWN = 0x200B0005;
    public static final int _DICTION9_BTN_UP = 0x200B0006;
    public static final int _DICTION9_BTN_BACKSPACE = 0x200B0007;

    /**
     * Module code 0x00C keeps the single-list layout of module 0x00A, with RETURN through
     * BACKSPACE at 0002 to 0006.
     */
    public static final int DICTION_STROKE_LST_VALUES = 0x100C0001;
    public static final int DICTION_STROKE_BTN_RETURN = 0x100C0002;
    public static final int DICTION_STROKE_BTN_FILTER = 0x100C0003;
    public static final int DICTION_STROKE_BTN_DOWN = 0x100C0004;
    public static final int DICTION_STROKE_BTN_UP = 0x100C0005;
    public static final int DICTION_STROKE_BTN_BACKSPACE = 0x100C0006;

    /**
     * These are copies of module 0x00C with top digit 2.
     */
    public static final int _DICTION_STROKE_LST_VALUES = 0x200C0001;
    public static final int _DICTION_STROKE_BTN_RETURN = 0x200C0002;
    public static final int _DICTION_STROKE_BTN_FILTER = 0x200C0003;
    public static final int _DICTION_STROKE_BTN_DOWN = 0x200C0004;
    public static final int _DICTION_STROKE_BTN_UP = 0x200C0005;
    public static final int _DICTION_STROKE_BTN_BACKSPACE = 0x200C0006;

    /**
     * Module code 0x00D has no FILTER button, so DOWN, UP and BACKSPACE each sit one slot lower
     * than in module 0x00C; DOWN is 0003 here and 0004 there.
     */
    public static final int DICTION_WRITE_LST_VALUES = 0x100D0001;
    public static final int DICTION_WRITE_BTN_RETURN = 0x100D0002;
    public static final int DICTION_WRITE_BTN_DOWN = 0x100D0003;
    public static final int DICTION_WRITE_BTN_UP = 0x100D0004;
    public static final int DICTION_WRITE_BTN_BACKSPACE = 0x100D0005;

    /**
     * These are copies of module 0x00D with top digit 2, and they map to MODULE_TYPE_WINDOW like
     * the plain set.
     */
    public static final int _DICTION_WRITE_LST_VALUES = 0x200D0001;
    public static final int _DICTION_WRITE_BTN_RETURN = 0x200D0002;
    public static final int _DICTION_WRITE_BTN_DOWN = 0x200D0003;
    public static final int _DICTION_WRITE_BTN_UP = 0x200D0004;
    public static final int _DICTION_WRITE_BTN_BACKSPACE = 0x200D0005;

    /**
     * These constants are plain strings, so they can only be matched by their text. The two
     * gesture names here are declared apart from the other gestures further down.
     */
    public static final String GESTURE_PAINT = "paint";
    public static final String GESTURE_SELECT = "select";

    /**
     * Action names as lower-case single words. Each is a distinct string within this group.
     */
    public static final String ACTION_WRITE = "write";
    public static final String ACTION_NUMBER = "number";
    public static final String ACTION_SYMBOL = "symbol";
    public static final String ACTION_SHIFT = "shift";
    public static final String ACTION_SWITCH = "switch";
    public static final String ACTION_SPACE = "space";
    public static final String ACTION_ENTER = "enter";
    public static final String ACTION_BACKSPACE = "backspace";
    public static final String ACTION_APOSTROPHE = "apostrophe";
    public static final String ACTION_CLEAR = "clear";
    public static final String ACTION_RETURN = "return";
    public static final String ACTION_FILTER = "filter";
    /**
     * The four speech actions use camel case, unlike the lower-case single words around them, so
     * any matching on them must keep the capital letters.
     */
    public static final String ACTION_SPEECH_START    = "speechStart";
    public static final String ACTION_SPEECH_PAUSE    = "speechPause";
    public static final String ACTION_SPEECH_RESUME   = "speechResume";
    public static final String ACTION_SPEECH_STOP     = "speechStop";

    /**
     * More action names. ACTION_REFRESH has the same text as GESTURE_REFRESH below.
     */
    public static final String ACTION_DICTION = "diction";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_FINISH = "finish";
    public static final String ACTION_REFRESH = "refresh";

    /**
     * Gesture names. None of these strings repeats an action name except refresh.
     */
    public static final String GESTURE_LIST = "list";
    public static final String GESTURE_KEY = "key";
    public static final String GESTURE_VALUE = "value";
    public static final String GESTURE_SWIPE = "swipe";
    public static final String GESTURE_PRESS = "press";
    public static final String GESTURE_RELEASE = "release";
    /**
     * This has the same text as ACTION_REFRESH, so code that receives only the string cannot tell
     * the gesture from the action.
     */
    public static final String GESTURE_REFRESH = "refresh";

    /**
     * This is a fixed string in URI form; the code here only declares it and does not parse or
     * resolve it.
     */
    public static final String RESERVE_CUSTOM = "reserve://list/custom";

    /**
     * Maps any int to one of the four MODULE_TYPE values using the module code alone, ignoring
     * both the top hex digit and the control number. The tests run in ascending order, so each
     * bound only needs the lower range to have been excluded already. No input is rejected: 0, or
     * any int whose module bits are zero, gives MODULE_TYPE_CANDIDATES, and any code above 0x008
     * gives MODULE_TYPE_WINDOW. The mask also clears the sign bit, so type is never negative.
     */
    public static int convert(int state) {

        // module part of the id, without the leading variant nibble
        int type = state & 0xFFF0000;

        // This covers codes 0x000 to 0x002. For example, CANDIDATE_BTN_CLOSE, 0x10020003, masks to
        // 0x20000, which is below 0x30000.
        if (type < 0x30000) {

            return MODULE_TYPE_CANDIDATES;
        }

        // This is reached only when type is at least 0x30000, so it covers codes 0x003 to 0x007.
        // ENGLISH_BTN_Q, 0x10040001, gives 0x40000 and returns here.
        if (type < 0x80000) {

            return MODULE_TYPE_INPUT;
        }

        // This matches exactly code 0x008; WRITE_BTN_ENTER, 0x1008000B, masks to 0x80000. A
        // reordering that put this test after the one above would still work, but a change to <
        // 0x90000 above would swallow it.
        if (type == 0x80000) {

            return MODULE_TYPE_INPUT_HIGHER;
        }

        // This covers everything above 0x80000. For example, SYMBOL_LST_KEYS, 0x10090001, masks to
        // 0x90000, and DICTION_WRITE_BTN_UP, 0x100D0004, masks to 0xD0000.
        return MODULE_TYPE_WINDOW;
    }
}
