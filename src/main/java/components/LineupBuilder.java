/*
 * Builds a lineup of Team entries by taking one entry from each of two or four source lists and
 * removing it from that list. Except for the fill-from-start variant, lists after the first give
 * up their first entry whose id is not yet in the lineup. removeDuplicates then works across an
 * array of builders: for each builder it records the first slot whose id repeats inside that
 * builder, and tries to swap that slot with the same slot of another builder. The fill calls must
 * come first, and every builder must have an entry at each recorded slot.
 */
package components;

import best.Team;

import java.util.ArrayList;

public class LineupBuilder {


    /**
     * Owned by this builder; getLineup hands out this same list, so swaps by other builders write
     * straight into it.
     */
    private ArrayList<Team> lineup = new ArrayList<Team>();

    /**
     * Adds the entry and then removes it from its source, so the next fill call on that list picks
     * from what remains.
     */
    private void moveToLineup(ArrayList<Team> source, int index)
    {
        this.lineup.add(source.get(index));

        source.remove(index);
    }


    /**
     * Takes the first other builder whose lineup lacks the duplicated id and whose entry at the
     * same slot is not already in this builder. Only then can the exchange leave neither builder
     * with a repeat. If no builder qualifies, nothing changes.
     */
    private void resolveDuplicate(LineupBuilder[] builders, int builderIndex, int playerIndex) {

        int teamId = builders[builderIndex].getLineup().get(playerIndex).getId();
        for (int i = 0; i < builders.length; i++) {

            // Compares by reference, so a builder listed twice in the array is never swapped with
            // itself.
            if (builders[builderIndex] != builders[i] &&
                    (!builders[i].containsId(teamId) &&
                    !builders[builderIndex].containsId(builders[i].getLineup().get(playerIndex).getId()))) {

                swapPlayers(builders[builderIndex], builders[i], playerIndex);

                break;
            }
        }
    }

    private void setPlayerAt(Team player, int index)
    {
        this.lineup.set(index, player);
    }


    private void swapPlayers(LineupBuilder source, LineupBuilder target, int index)
    {
        Team pPrev = source.getLineup().get(index);

        source.setPlayerAt(target.getLineup().get(index), index);

        target.setPlayerAt(pPrev, index);
    }


    /**
     * l1 always gives its head entry, so it must not be empty. Example: lineup gets id 7 from l1;
     * l2 is [7, 9], so indexOfMissingId picks index 1 and id 9 moves over.
     */
    public void fillFourLists(ArrayList<Team> l1, ArrayList<Team> l2, ArrayList<Team> l3, ArrayList<Team> l4)
    {
        this.moveToLineup(l1, 0);

        this.moveToLineup(l2, indexOfMissingId(l2));

        this.moveToLineup(l3, indexOfMissingId(l3));

        this.moveToLineup(l4, indexOfMissingId(l4));
    }

    public void fillTwoLists(ArrayList<Team> l1, ArrayList<Team> l2)
    {
        this.moveToLineup(l1, 0);

        this.moveToLineup(l2, indexOfMissingId(l2));
    }


    /**
     * Takes both head entries without checking ids, so the lineup can hold a repeat here.
     */
    public void fillTwoListsFromStart(ArrayList<Team> l1, ArrayList<Team> l2)
    {
        this.moveToLineup(l1, 0);

        this.moveToLineup(l2, 0);
    }


    public ArrayList<Team> getLineup() {
        return this.lineup;
    }



    public boolean containsId(int id){

        for(int i = 0; i < this.lineup.size(); i++)
        {
            Team p = this.lineup.get(i);

            if (p.getId() == id)
                return true;
        }


        return false;
    }

    /**
     * Falls back to 0 when every id in the list is already in the lineup, so a repeated id is then
     * taken from the head; removeDuplicates exists to swap such repeats out.
     */
    public int indexOfMissingId(ArrayList<Team> list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            Team p = list.get(i);

            if (!containsId(p.getId()))
                return i;
        }

        return 0;
    }

    /**
     * Uses only the passed builders, not this instance's lineup. All slots are recorded before any
     * swap, so an earlier swap can change what a later recorded slot holds.
     */
    public void removeDuplicates(LineupBuilder[] builders)
    {
        ArrayList<Integer> duplicateIndexesB = new ArrayList<Integer>();
        ArrayList<Integer> duplicateIndexesP = new ArrayList<Integer>();

        for (int b = 0; b < builders.length; b++)
        {
            for (int p1 = 0; p1 < builders[b].getLineup().size(); p1++) {
                boolean breakFound = false;
                for (int p2 = 0; p2 < builders[b].getLineup().size(); p2++) {

                    // Reference inequality keeps an entry from matching itself, while two distinct
                    // objects with one id count as a repeat. Example: ids [3, 5, 3] match at p1 =
                    // 0, p2 = 2, so slot 0 is recorded.
                    if (builders[b].getLineup().get(p1) != builders[b].getLineup().get(p2) &&
                        builders[b].getLineup().get(p1).getId() == builders[b].getLineup().get(p2).getId())
                    {
                        duplicateIndexesB.add(b);
                        duplicateIndexesP.add(p1);

                        breakFound = true;
                        break;
                    }

                }

                // only the first duplicate of each builder is recorded
                if (breakFound)
                    break;
            }
        }

        if (duplicateIndexesB.size() > 0 && duplicateIndexesB.size() == duplicateIndexesP.size()) {

            for(int i = 0; i < duplicateIndexesB.size(); i++)
            {
                resolveDuplicate(builders, duplicateIndexesB.get(i), duplicateIndexesP.get(i));
            }
        }
    }
}
