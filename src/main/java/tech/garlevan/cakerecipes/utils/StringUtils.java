package tech.garlevan.cakerecipes.utils;

public class StringUtils {
    /**
     * Lowercases everything, then capitalizes the first letter of each space-separated word.
     * Repeated spaces collapse to one: "CHOCOLATE  cake" becomes "Chocolate Cake".
     */
    public static String toCamelCase(final String init) {
        final String ACTIONABLE_DELIMITERS = " "; // these cause the character following to be capitalized

        StringBuilder ret = new StringBuilder(init.length());
        // trim drops leading and trailing spaces, and empty words in between are skipped below,
        // so only single spaces remain.
        String[] words = init.toLowerCase().trim().split(ACTIONABLE_DELIMITERS);
        if(words.length>0 && words[0].length()>0) {
            ret.append(Character.toUpperCase(words[0].charAt(0)) + words[0].subSequence(1, words[0].length()).toString().toLowerCase());
            for (int i = 1; i < words.length; i++) {
                if (words[i].length() > 0) {
                    ret.append(" ");
                    ret.append(Character.toUpperCase(words[i].charAt(0)) + words[i].subSequence(1, words[i].length()).toString().toLowerCase());
                }
            }
        }
        return ret.toString();
    }
}
