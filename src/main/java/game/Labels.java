package game;

/*
 * Static lookup that maps a level index to the level's clue strings: across clues (decor) and
 * down clues (walls and entities), each clue "number@length@x@y@cells", joined by one space.
 */
public class Labels {

    // Indices without a level give an empty string, like LookupTable.pairAt.
    public static String secondLabel(int i){
        switch(i){
            case 0: return "";
            default: return "";
        }
    }

    public static String thirdLabel(int i){
        switch(i){
            case 0: return "0@0@0@0 0@0@13@0 0@0@0@11 0@0@13@11 0@2@1@0 0@4@1@11 0@2@2@0 0@4@2@11 0@2@3@0 0@4@3@11 0@2@4@0 0@4@4@11 0@2@5@0 0@4@5@11 0@2@6@0 0@4@6@11 0@2@7@0 0@4@7@11 0@2@8@0 0@4@8@11 0@2@9@0 0@4@9@11 0@2@10@0 0@4@10@11 0@2@11@0 0@4@11@11 0@2@12@0 0@4@12@11 0@3@0@1 0@5@13@1 0@3@0@2 0@5@13@2 0@3@0@3 0@5@13@3 0@3@0@4 0@5@13@4 0@3@0@5 0@5@13@5 0@3@0@6 0@5@13@6 0@3@0@7 0@5@13@7 0@3@0@8 0@5@13@8 0@3@0@9 0@5@13@9 0@3@0@10 0@5@13@10 4@0@2@1 5@1@10@5";
            default: return "";
        }
    }
}
