/*
 * Lets the user build the squad of the team shared by ActivityMainTeam by moving players between a
 * search list and a squad list. search turns the filter tab's spinners and checkboxes into a
 * PlayerFilter and fills searchResults, which CallUpAdapter shows, while ConvocationAdapter shows
 * club.getSquad(). addPlayer, removePlayer, removeAll and autoCallUp change the squad and set
 * ActivityMainTeam.needsListRefresh. updateCounts recomputes the goalkeeper and outfield counts,
 * which addPlayer checks against the maximums and tryFinish checks against the minimums before the
 * activity may close.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import best.PlayerFilter;
import best.Team;
import best.Player;
import best.NationalCompetition;

import components.ConvocationAdapter;
import components.SortingUtils;
import components.CallUpAdapter;

import core.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActivityConvoca extends Activity {

    /**
     * info1Text, info2Text and info3Text show the goalkeeper count, the count of other players and
     * their sum, as written by updateCounts. They must be found before refreshConvocationList
     * first runs.
     */
    TextView resultText, info1Text, info2Text, info3Text;
    ListView searchList;
    Button searchButton, resetButton, filterTabButton, listTabButton, squadTabButton, removeAllButton, autoConvocaButton;
    ConvocationAdapter convocationAdapter;
    CallUpAdapter callUpAdapter;
    ViewFlipper filterFlipper;
    Spinner sideSpinner, positionSpinner, competitionSpinner, ageSpinner, forSpinner, qualitySpinner;
    /**
     * The same list object is handed to CallUpAdapter in onCreate and is never reassigned. Each
     * method edits it in place and then notifies the list.
     */
    ArrayList<Player> searchResults = new ArrayList<>();
    /**
     * Set from ActivityMainTeam.getSharedTeam() in onCreate. Every other method reads it without a
     * null check, so onCreate must run first.
     */
    private Team club = null;
    /**
     * Written only by openPlayerInfo, which clears it before each lookup.
     */
    private Player selectedPlayer = null;
    /**
     * Squad limits: goalkeepers (position 0) must number 2 to 3 and all other players 15 to 27, so
     * a squad that can be closed holds 17 to 30 players. tryFinish checks the minimums and
     * addPlayer checks the maximums.
     */
    private int minZeroGroup = 2;
    private int minOtherGroup = 15;
    private int maxZeroGroup = 3;
    private int maxOtherGroup = 27;

    /**
     * Sorts the squad by SortingUtils.byMatchOrder and builds a fresh ConvocationAdapter over it
     * on every call, so the squad list shows the squad's current order. It ends with updateCounts,
     * so the counter TextViews must already be assigned.
     */
    private void refreshConvocationList() {
        Collections.sort(club.getSquad(), SortingUtils.byMatchOrder);
        ListView convocationList = (ListView) findViewById(R.id.lvConvocados);
        convocationAdapter =
                new ConvocationAdapter(club.getSquad(), this, (this));
        convocationList.setAdapter(convocationAdapter);
        // Only a non-empty squad stores its first player in MainActivity's data store; an empty
        // squad leaves the previous value there.
        if (club.getSquad().size() > 0) MainActivity.setDataStore(club.getSquad().get(0));
        convocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A tap only passes the row position to the adapter as its selection.
                convocationAdapter.setSelectedPosition(position);
            }
        });

        //Refresh convocation counters
        updateCounts();
    }

    /**
     * Index 0 is "any" and index i + 1 is league entry i, so the minus one in search turns the
     * spinner position back into a league index, or into -1 for any. Each league entry is cast to
     * NationalCompetition, so an entry of another type throws ClassCastException, which onCreate
     * catches and discards.
     */
    private void setupCompetitionSpinner() {
        NationalCompetition competition;
        competitionSpinner = (Spinner) findViewById(R.id.spinpAtua);
        List <String> list = new ArrayList<>();
        list.add(getString(R.string.search_any));
        for (int i=0;i<Game.GameDataHolder.getLeague().size();i++) {
            competition = (NationalCompetition) Game.GameDataHolder.getLeague().get(i);
            list.add(competition.getRegionName());
        }
        ArrayAdapter <String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        competitionSpinner.setAdapter(dataAdapter);
        competitionSpinner.setSelection(0);
    }

    private void setupQualitySpinner() {
        // The array order fixes the value search sends: the first quality is spinner position 1
        // and filter value 0, and the fourteenth is position 14 and value 13.
        final String[] QUALITIES = {
                getString(R.string.player_quality_goal_placement),
                getString(R.string.player_quality_goal_penalty_defender),
                getString(R.string.player_quality_goal_reflexes),
                getString(R.string.player_quality_box_cover),
                getString(R.string.player_quality_playmaking),
                getString(R.string.player_quality_ball_heading),
                getString(R.string.player_quality_crossing),
                getString(R.string.player_quality_tackle),
                getString(R.string.player_quality_dribling),
                getString(R.string.player_quality_scoring),
                getString(R.string.player_quality_manmarking),
                getString(R.string.player_quality_passing),
                getString(R.string.player_quality_toughness),
                getString(R.string.player_quality_fast)
        };
        qualitySpinner = (Spinner) findViewById(R.id.spinpCar);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.search_any));
        list.addAll(Arrays.asList(QUALITIES));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qualitySpinner.setAdapter(dataAdapter);
        qualitySpinner.setSelection(0);
    }

    /**
     * Strength bands: position 1 ("1..10") gives filter value 0, and so on up to position 5
     * ("71..100"), which gives 4.
     */
    private void setupForSpinner() {
        forSpinner = (Spinner) findViewById(R.id.spinpFor);
        List <String> list = new ArrayList<>();
        list.add(getString(R.string.search_any));
        list.add("1..10");
        list.add("11..30");
        list.add("31..50");
        list.add("51..70");
        list.add("71..100");
        ArrayAdapter <String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        forSpinner.setAdapter(dataAdapter);
        forSpinner.setSelection(0);
    }

    /**
     * The three age bands map to filter values 0 to 2, and "any" maps to -1.
     */
    private void setupAgeSpinner() {
        ageSpinner = (Spinner) findViewById(R.id.spinpIdade);
        List <String> list = new ArrayList<>();
        list.add(getString(R.string.search_any));
        list.add("16..25");
        list.add("26..36");
        list.add("37..");
        ArrayAdapter <String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(dataAdapter);
        ageSpinner.setSelection(0);
    }

    /**
     * Right gives filter value 0 and left gives 1.
     */
    private void setupSideSpinner() {
        sideSpinner = (Spinner) findViewById(R.id.spinpLado);
        List <String> list = new ArrayList<>();
        list.add(getString(R.string.search_any));
        list.add(getString(R.string.search_side_right));
        list.add(getString(R.string.search_side_left));
        ArrayAdapter <String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sideSpinner.setAdapter(dataAdapter);
        sideSpinner.setSelection(0);
    }

    /**
     * The order matters: goal becomes filter value 0, the same value updateCounts and addPlayer
     * treat as goalkeeper, and attack becomes 4.
     */
    private void setupPositionSpinner() {
        positionSpinner = (Spinner) findViewById(R.id.spinpPos);
        List <String> list = new ArrayList<>();
        list.add(getString(R.string.search_any));
        list.add(getString(R.string.position_goal));
        list.add(getString(R.string.position_sideback));
        list.add(getString(R.string.position_centerback));
        list.add(getString(R.string.position_mid));
        list.add(getString(R.string.position_att));
        ArrayAdapter <String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        positionSpinner.setAdapter(dataAdapter);
        positionSpinner.setSelection(0);
    }

    /**
     * Colours the chosen tab button white, greys the other two and flips to child 0 (filter), 1
     * (results) or 2 (squad). Any value other than 0 or 1, such as the 3 passed by onCreate, falls
     * into the squad branch.
     */
    private void showTab(int tab) {
        if (tab == 0) {
            listTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            squadTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            filterTabButton.setBackgroundColor(getResources().getColor(R.color.branco));
            filterFlipper.setDisplayedChild(0); // Mostra o do filtro customizado
        } else if (tab == 1) {
            filterTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            squadTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            listTabButton.setBackgroundColor(getResources().getColor(R.color.branco));
            filterFlipper.setDisplayedChild(1); // Mostra o da lista de resultados da busca
        } else {
            filterTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            listTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            squadTabButton.setBackgroundColor(getResources().getColor(R.color.branco));
            filterFlipper.setDisplayedChild(2); // Mostra o dos convocados
        }
    }

    /**
     * Counts squad players with position 0 as goalkeepers and all others as outfield players,
     * writes both counts and their total to the counter texts, and returns {goalkeepers, others}.
     * Example: 2 goalkeepers and 16 others show 2, 16 and 18 and return {2, 16}. An empty squad
     * returns {0, 0}.
     */
    private int[] updateCounts() {
        int count1 = 0;
        int count3 = 0;
        for (int i = 0; i < club.getSquad().size(); i++) {
            //Atualiza os contadores a partir da posição de cada atleta (goleiro ou não)
            if (club.getSquad().get(i).getPosition() == 0) count1++;
            else count3++;
        }

        int total = count1 + count3;

        info1Text.setText(Integer.toString(count1));
        info2Text.setText(Integer.toString(count3));
        info3Text.setText(Integer.toString(total));

        int[] result = new int[2];
        result[0] = count1;
        result[1] = count3;
        return result;
    }

    private void search() {
        PlayerFilter playerFilter = new PlayerFilter();
        playerFilter.setTeamId(club.getId());
        playerFilter.setName(((EditText) findViewById(R.id.editpNome)).getText().toString());
        // Each spinner position minus one is sent to the filter, so the leading "any" entry
        // becomes -1 and the first real entry becomes 0.
        playerFilter.setPositionFilter(positionSpinner.getSelectedItemPosition()-1);
        playerFilter.setSideFilter(sideSpinner.getSelectedItemPosition()-1);
        playerFilter.setForFilter(forSpinner.getSelectedItemPosition()-1);
        playerFilter.setAgeFilter(ageSpinner.getSelectedItemPosition()-1);
        playerFilter.setQualityFilter(qualitySpinner.getSelectedItemPosition()-1);
        playerFilter.setCompetitionFilter(competitionSpinner.getSelectedItemPosition()-1);
        playerFilter.setStarOnly(((CheckBox)findViewById(R.id.ckpStar)).isChecked());
        playerFilter.setTopOnly(((CheckBox)findViewById(R.id.ckpTop)).isChecked());
        //Usa o filtro criado para pesquisar atletas pelos atributos escolhidos
        searchResults.clear();
        int count = 0;
        ArrayList<Player> allResults = playerFilter.search();
        // Copies matches in filter order and stops once 200 are copied. Squad members removed
        // below still count toward that 200. Example: 350 matches with 5 squad players among the
        // first 200 leave 195 shown, while allResults.size() stays 350.
        for (int i = 0; i < allResults.size(); i++) {
            searchResults.add(allResults.get(i));
            count++;
            if (count >= 200) break; //No máximo 200 resultados
        }
        //Filtra os atletas já convocados
        ArrayList<Player> convoked = club.getSquad();
        // List.remove(Object) matches by equals and removes only the first occurrence; a squad
        // player that is not in the results is skipped.
        for (int i = 0; i < convoked.size(); i++)
            searchResults.remove(convoked.get(i));
        // Sorting comes after the cut, so only the first 200 matches in filter order are ranked.
        Collections.sort(searchResults, SortingUtils.byRank);

        //Atualiza a mensagem de resultado
        updateResultText(searchResults.size(), allResults.size());

        //Atualiza a lista de resultados
        searchList.deferNotifyDataSetChanged();
        callUpAdapter.notifyDataSetChanged();
    }

    /**
     * Resets every filter control to its first entry, empties the results and shows the empty-list
     * message without searching. The squad is not touched.
     */
    private void resetSearch() {
        ((EditText) findViewById(R.id.editpNome)).setText("");
        positionSpinner.setSelection(0);
        sideSpinner.setSelection(0);
        forSpinner.setSelection(0);
        ageSpinner.setSelection(0);
        qualitySpinner.setSelection(0);
        competitionSpinner.setSelection(0);
        ((CheckBox) findViewById(R.id.ckpStar)).setChecked(false);
        ((CheckBox) findViewById(R.id.ckpTop)).setChecked(false);
        searchResults.clear();
        resultText.setText(getString(R.string.search_empty_list));
        searchList.deferNotifyDataSetChanged();
        callUpAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the message from the shown count but formats the plural texts with allResultsSize. A
     * count of 0 gives the zero text, 1 the singular, 2 to 199 the plural, and 200 or more the
     * limit text. Example: 195 shown of 350 matches gives the plural text with 350. removeAll and
     * removePlayer can push the list past 200, which then shows the limit text with that size.
     */
    private void updateResultText(int searchResultsSize, int allResultsSize) {
        String info = getResources().getString(R.string.search_result_zero);
        if (searchResultsSize == 1)
            info = getResources().getString(R.string.search_result_singular);
        else if (searchResultsSize > 1 && searchResultsSize < 200)
            info = getResources().getString(R.string.search_result_plural,
                    allResultsSize);
        else if (searchResultsSize >= 200)
            info = getResources().getString(R.string.search_result_plural_limit, allResultsSize);
        resultText.setText(info);
    }

    public void confirmAutoCall() {
        // Shows a confirm dialog without a title. Yes runs autoCallUp before dismissing; no only
        // cancels, so the squad changes only on yes.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        TextView text = (TextView) dialog.findViewById(R.id.dinfo);
        text.setText(R.string.ntautocallconfirm);

        Button yesNoButton = (Button) dialog.findViewById(R.id.btyes);
        yesNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Convoca os atletas automaticamente
                autoCallUp();
                dialog.dismiss();
            }
        });
        Button dialogButton = (Button) dialog.findViewById(R.id.btno);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void autoCallUp() {
        // The competition of this club's country chooses the squad itself. The search list is then
        // emptied and the squad list rebuilt, because its contents may have changed completely.
        Game.GameDataHolder.findRegionalById(club.getCountryId()).assignMatches(false);
        ActivityMainTeam.needsListRefresh = true;
        searchResults.clear();
        refreshConvocationList();
        // Both arguments are the size of the list just cleared, 0, so the message becomes the zero
        // text.
        updateResultText(searchResults.size(), searchResults.size());
    }

    public void confirmRemoveAll() {
        // Uses the same confirm dialog as confirmAutoCall, but yes runs removeAll.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        TextView text = (TextView) dialog.findViewById(R.id.dinfo);
        text.setText(R.string.ntremoveallconfirm);

        Button yesNoButton = (Button) dialog.findViewById(R.id.btyes);
        yesNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Desconvoca todos os atletas
                removeAll();
                dialog.dismiss();
            }
        });
        Button dialogButton = (Button) dialog.findViewById(R.id.btno);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Copies the whole squad to the front of the search results and then clears the squad. The
     * copy must come first, because clearing first would leave nothing to copy. Afterwards the
     * counters read 0 and the message is formatted with the new result count twice.
     */
    public void removeAll() {
        //Desconvoca todos os atletas
        ActivityMainTeam.needsListRefresh = true;
        //Repopula a lista pesquisa
        searchResults.addAll(0, club.getSquad());
        searchList.deferNotifyDataSetChanged();
        callUpAdapter.notifyDataSetChanged();

        //Remove atletas da lista de convocados
        club.getSquad().clear();
        convocationAdapter.notifyDataSetChanged();

        //Atualiza a contagem
        updateCounts();

        //Atualiza mensagem
        updateResultText(searchResults.size(), searchResults.size());
    }

    public void openPlayerInfo() {
        // Acts only when the adapter's selected position indexes searchResults, so a negative or
        // out-of-range selection does nothing. The player and its team are placed in
        // MainActivity's stores before DialogIgrokInfo starts.
        selectedPlayer = null;
        if (callUpAdapter.getSelectedPosition() >= 0 && callUpAdapter.getSelectedPosition() < searchResults.size()) {
            selectedPlayer =
                    searchResults.get(callUpAdapter.getSelectedPosition());
            if (selectedPlayer != null) {
                MainActivity.setDataStore(selectedPlayer);
                MainActivity.setSettings(selectedPlayer.getTeam());
                Intent intent = new Intent(this, DialogIgrokInfo.class);
                startActivity(intent);
            }
        }
    }

    public void tryFinish() {
        int[] counts = updateCounts();
        // Closes only when both minimums hold. Example: 2 goalkeepers with 14 others fail 14 >=
        // 15, so a long toast shows and the activity stays open.
        if (counts[0] >= minZeroGroup && counts[1] >= minOtherGroup) finish();
        else
            Toast.makeText(ActivityConvoca.this, R.string.ntwarning1, Toast.LENGTH_LONG).show();
    }

    public void addPlayer(Player player) {
        // Counts are taken before the add and the checks are strict. A third goalkeeper is
        // accepted (2 < 3), but a fourth is refused with mode 0 (3 < 3 fails), and the 28th
        // outfield player gets mode 1. mode stays -1 only when the add is allowed, so showWarning
        // never receives -1.
        int mode = -1;
        boolean isValid = false;
        int[] counts = updateCounts();
        final int GK = 0;
        if (player.getPosition() == GK) {
            if (counts[0] < maxZeroGroup) {
                isValid = true;
            } else {
                mode = 0;
            }
        } else {
            if (counts[1] < maxOtherGroup) {
                isValid = true;
            } else {
                mode = 1;
            }
        }

        if (isValid) {
            ActivityMainTeam.needsListRefresh = true;

            // A player already in the squad is not added again, although needsListRefresh is still set.
            if (!club.getSquad().contains(player)) {
                //Remove atleta da lista de pesquisa
                searchResults.remove(player);

                //Coloca atleta na lista de convocados
                club.getSquad().add(player);
                // Re-sorting keeps the squad in match order, the same order refreshConvocationList
                // uses.
                Collections.sort(club.getSquad(), SortingUtils.byMatchOrder);
                searchList.deferNotifyDataSetChanged();
                callUpAdapter.notifyDataSetChanged();
                convocationAdapter.notifyDataSetChanged();
                updateCounts();
            }
        } else showWarning(mode);
    }

    public void removePlayer(Player player) {
        // A null player is ignored. Otherwise the player goes to the top of the search results
        // whether or not the squad held it, and removal from the squad matches by equals.
        if (player == null) return;
        ActivityMainTeam.needsListRefresh = true;
        //Adiciona atleta na lista pesquisa
        searchResults.add(0, player);
        searchList.deferNotifyDataSetChanged();
        callUpAdapter.notifyDataSetChanged();

        //Remove da lista de convocados
        club.getSquad().remove(player);
        convocationAdapter.notifyDataSetChanged();

        //Atualiza a contagem
        updateCounts();

        //Atualiza mensagem
        updateResultText(searchResults.size(), searchResults.size());
    }

    public void showWarning(int mode) {
        Context applicationContext = getApplicationContext();
        // Mode 0 shows the goalkeeper limit message and mode 1 the outfield one; other values show
        // nothing.
        if (mode == 0)
            Toast.makeText(applicationContext, R.string.ntwarning_lg, Toast.LENGTH_LONG).show();
        else if (mode == 1)
            Toast.makeText(applicationContext, R.string.ntwarning_lj, Toast.LENGTH_LONG).show();
    }

    /**
     * Back does not close the screen directly; it goes through the same minimum check as the
     * continue button.
     */
    @Override
    public void onBackPressed() {
        tryFinish();
    }

    /**
     * Public, with a single View parameter, so it fits the signature of a layout onClick handler.
     * It applies the same check as Back.
     */
    public void onClickContinuarConv(View button) {
        tryFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order of setup: club first, because the header reads it; then the tabs and buttons, the
        // spinners, and the search list with its adapter. The counter texts come before
        // refreshConvocationList, whose updateCounts writes to them, and showTab(3) opens on the
        // squad tab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convoca);

        club = ActivityMainTeam.getSharedTeam();

        ((TextView) findViewById(R.id.txtselnomeconvoca)).setText(getString(R.string.ntcallplayers) + " - " + club.getName());
        ((ImageView) findViewById(R.id.imgIconConvoca)).setImageResource(club.getFlagResourceId(this));

        filterFlipper = (ViewFlipper) findViewById(R.id.flipFiltro);
        filterTabButton = (Button) findViewById(R.id.btpfiltro);
        filterTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        listTabButton = (Button) findViewById(R.id.btplista);
        listTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        squadTabButton = (Button) findViewById(R.id.btconvocados);
        squadTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });

        searchButton = (Button) findViewById(R.id.btProcurar);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
                search();
            }
        });
        resetButton = (Button) findViewById(R.id.btReset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });
        removeAllButton = (Button) findViewById(R.id.btRemoverTodos);
        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemoveAll();
            }
        });
        autoConvocaButton = (Button) findViewById(R.id.btConvocaAuto);
        autoConvocaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAutoCall();
            }
        });
        searchButton = (Button) findViewById(R.id.btProcurar);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
                search();
            }
        });
        setupPositionSpinner();
        setupSideSpinner();
        setupAgeSpinner();
        setupQualitySpinner();
        setupForSpinner();
        try {
            // Any exception while building the competition spinner is discarded and setup
            // continues.
            setupCompetitionSpinner();
        } catch (Exception ignored) {

        }
        searchList = (ListView) findViewById(R.id.lvProcura);
        // Create and set the custom adapter for the call up lists
        callUpAdapter = new CallUpAdapter(searchResults, this, this);
        searchList.setAdapter(callUpAdapter);
        // A tap selects a result. A long press selects it, opens its info screen and returns true
        // to consume the event.
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                callUpAdapter.setSelectedPosition(position);
            }
        });
        searchList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                callUpAdapter.setSelectedPosition(position);
                openPlayerInfo();
                return true;
            }
        });

        // Set the texts to the correct values
        resultText = (TextView) findViewById(R.id.txtpInfo);
        info1Text = (TextView) findViewById(R.id.ntinfo1);
        info2Text = (TextView) findViewById(R.id.ntinfo2);
        info3Text = (TextView) findViewById(R.id.ntinfo3);
        refreshConvocationList();
        showTab(3);
    }

}
