/*
 * Shows a form for editing one club's names, stadium capacity, countries, level, reputation and
 * two kit colours. onCreate prefills the form from ActivityEditor.atual and, when
 * ActivityEditor.criaTime is set, also shows a file name field. Spinner positions map directly to
 * stored values: country positions are CountryCatalog indices, level positions are level minus
 * one, and reputation positions equal reputation. Colour taps open a ColorPickerDialog whose
 * choice reaches homeColor or awayColor through applyColor. Saving runs validateFields first and
 * applyChanges only if it passes; applyChanges writes the differing values into the club and
 * reports through ActivityEditor.reloadOnStart whether anything changed.
 */
package com.brabelor.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import best.AppConfig;
import best.CountryCatalog;

import components.ColorPickerDialog;
import components.CountryAdapter;
import components.CountryEntry;

import e.Club;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits the club held in ActivityEditor.atual in place. The result goes back to
 * ActivityEditor through its static fields.
 */
public class ActivityEditorTeam extends Activity {

    /**
     * Same object as ActivityEditor.atual, so every setter call in applyChanges edits the editor's
     * club directly rather than a copy.
     */
    Club team = null;
    EditText teamNameField;
    EditText coachNameField;
    EditText stadiumNameField;
    EditText capacityField;
    EditText fileNameField;
    /**
     * Copied from ActivityEditor.criaTime in onCreate. When true, the file name field is shown,
     * validated and written back to ActivityEditor.nomeCodTime.
     */
    boolean editingFile = false;

    Spinner countrySpinner;
    Spinner levelSpinner;
    Spinner coachCountrySpinner;
    Spinner reputationSpinner;

    /**
     * Flag resource ids and country names are filled in the same loop, so index i in both lists
     * describes the same catalog entry and the same spinner position.
     */
    ArrayList<Integer> countryIds;
    ArrayList<String> countryNames;

    TextView homeColorView;
    TextView awayColorView;
    /**
     * Working colour values, seeded from the club in onCreate so that applyChanges writes a colour
     * only when the picked one differs from the stored one.
     */
    int homeColor = 0;
    int awayColor = 0;

    private void populateLevelSpinner() {
        List<String> items = new ArrayList<>();
        // Offers levels 1 to 25, where position is level minus one: level 7 selects position 6,
        // and applyChanges adds the one back.
        for (int i = 1; i < 26; i++) {
            items.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(adapter);
        levelSpinner.setSelection(team.getNivel() - 1);
    }

    /**
     * Six reputation labels at positions 0 to 5, equal to the stored reputation; onCreate clamps
     * higher values to 5 before this runs, so the setSelection below stays in range.
     */
    private void populateReputationSpinner() {
        List<String> items = new ArrayList<>();
        items.addAll(Arrays.asList(new String[]{
                this.getString(R.string.reputation_level_0),
                this.getString(R.string.reputation_level_1),
                this.getString(R.string.reputation_level_2),
                this.getString(R.string.reputation_level_3),
                this.getString(R.string.reputation_level_4),
                this.getString(R.string.reputation_level_5)
        }));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reputationSpinner.setAdapter(adapter);
        reputationSpinner.setSelection(team.getReputacao());
    }

    /**
     * Returns true when a problem was found, after showing it in a long toast, and false when
     * saving may go ahead.
     */
    private boolean validateFields() {
        String errorMsg = null;

        // Validate team, coach and stadium names; only the first problem is kept
        if (teamNameField.getText().toString().equals("")) {
            errorMsg = this.getString(R.string.error_team_name_invalid);
        } else if (teamNameField.getText().toString().length() < 3) {
            errorMsg = this.getString(R.string.error_team_name_short);
        } else if (teamNameField.getText().toString().length() > 30) {
            errorMsg = this.getString(R.string.error_team_name_long);
        } else if (coachNameField.getText().toString().equals("")) {
            errorMsg = this.getString(R.string.error_coach_name_invalid);
        } else if (coachNameField.getText().toString().length() < 3) {
            errorMsg = this.getString(R.string.error_coach_name_short);
        } else if (coachNameField.getText().toString().length() > 30) {
            errorMsg = this.getString(R.string.error_coach_name_long);
        } else if (stadiumNameField.getText().toString().equals("")) {
            errorMsg = this.getString(R.string.error_stad_name_invalid);
        } else if (stadiumNameField.getText().toString().length() < 3) {
            errorMsg = this.getString(R.string.error_stad_name_short);
        } else if (stadiumNameField.getText().toString().length() > 30) {
            errorMsg = this.getString(R.string.error_stad_name_long);
        }

        // The capacity check runs even after a name error and replaces that message. Empty or
        // non-digit input fails, and so does a value outside 1000 to 120000, such as 900 or
        // 130000.
        String capacityStr = capacityField.getText().toString();
        if (capacityStr.equals("") || !capacityStr.matches("\\d+")) {
            errorMsg = this.getString(R.string.error_stad_capacity);
        } else {
            int capacity = 0;
            // The regex admits digit strings too long for an int; parseInt then throws, capacity
            // stays 0, and the range check below reports the error.
            try {
                capacity = Integer.parseInt(capacityStr);
            } catch (Exception ignored) {
            }
            if (capacity < 1000 || capacity > 120000) {
                errorMsg = this.getString(R.string.error_stad_capacity);
            }
        }

        // Validate filename
        if (editingFile) {
            // Checked only while a file name is being entered; like the capacity check, a failure
            // here overwrites any earlier message.
            if (fileNameField.getText().toString().equals("")) {
                errorMsg = this.getString(R.string.error_filename_invalid);
            } else if (fileNameField.getText().toString().length() < 3) {
                errorMsg = this.getString(R.string.error_filename_short);
            } else if (fileNameField.getText().toString().length() > 30) {
                errorMsg = this.getString(R.string.error_filename_long);
            }
        }

        // A non-null message means at least one check failed; only the last one assigned is shown.
        if (errorMsg != null) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }

    /**
     * Target 1 means the home colour and any other value the away colour. Cancelling the dialog
     * leaves both colours unchanged.
     */
    public void pickColor(int initialColor, final int target) {
        new ColorPickerDialog(this, initialColor, new ColorPickerDialog.ColorPickerListener() {
            @Override
            public void onCancelled(ColorPickerDialog dialog) {
            }

            @Override
            public void onColorSelected(ColorPickerDialog dialog, int color) {
                ActivityEditorTeam.this.applyColor(color, target);
            }
        }).show();
    }

    /**
     * Sets both text and background to the same colour, so the swatch shows a solid block of the
     * chosen colour.
     */
    public void applyColor(int color, int target) {
        if (target == 1) {
            homeColor = color;
            homeColorView.setTextColor(color);
            homeColorView.setBackgroundColor(color);
        } else {
            awayColor = color;
            awayColorView.setTextColor(color);
            awayColorView.setBackgroundColor(color);
        }
    }

    /**
     * Compares each widget with the club, calls the setter only on a difference and returns
     * whether any setter ran. Capacity is re-checked here, so an out-of-range or malformed value
     * is skipped instead of written.
     */
    public boolean applyChanges() {
        boolean changed = false;
        if (!teamNameField.getText().toString().equals(team.getNome())) {
            team.setNome(teamNameField.getText().toString());
            changed = true;
        }
        if (!coachNameField.getText().toString().equals(team.getTecnico())) {
            team.setTecnico(coachNameField.getText().toString());
            changed = true;
        }
        if (!stadiumNameField.getText().toString().equals(team.getEstadio())) {
            team.setEstadio(stadiumNameField.getText().toString());
            changed = true;
        }

        String capacityStr = capacityField.getText().toString();
        if (!capacityStr.equals("") && capacityStr.matches("\\d+")) {
            int capacity = Integer.parseInt(capacityStr);
            if (capacity >= 1000 && capacity <= 120000 && capacity != team.getCapacidade()) {
                team.setCapacidade(capacity);
                changed = true;
            }
        }

        // Spinner positions are catalog indices: indexOf turns the stored country into a position,
        // and getAt turns the chosen position back into a country.
        if (countrySpinner.getSelectedItemPosition() != CountryCatalog.indexOf(team.getPais())) {
            team.setPais(CountryCatalog.getAt(countrySpinner.getSelectedItemPosition()));
            changed = true;
        }
        if (coachCountrySpinner.getSelectedItemPosition() != CountryCatalog.indexOf(team.getTecNac())) {
            team.setTecNac(CountryCatalog.getAt(coachCountrySpinner.getSelectedItemPosition()));
            changed = true;
        }
        if (levelSpinner.getSelectedItemPosition() != team.getNivel() - 1) {
            team.setNivel(levelSpinner.getSelectedItemPosition() + 1);
            changed = true;
        }
        if (reputationSpinner.getSelectedItemPosition() != team.getReputacao()) {
            team.setReputacao(reputationSpinner.getSelectedItemPosition());
            changed = true;
        }
        // Colours are stored as #RRGGBB strings, and masking with 0xFFFFFF drops the alpha byte,
        // so 0xFF1A2B3C is written as #1A2B3C. The home colour is compared with getCorT but
        // written through setCor2.
        if (Color.parseColor(team.getCorT()) != homeColor) {
            team.setCor2(String.format("#%06X", 0xFFFFFF & homeColor));
            changed = true;
        }
        if (Color.parseColor(team.getCorF()) != awayColor) {
            team.setCor1(String.format("#%06X", 0xFFFFFF & awayColor));
            changed = true;
        }

        // Entering a file name always counts as a change, even when it matches an earlier one.
        if (editingFile) {
            ActivityEditor.nomeCodTime = fileNameField.getText().toString();
            changed = true;
        }

        return changed;
    }

    public void clickCancel(View v) {
        finish();
    }

    /**
     * The away colour uses target 2 and the home colour below uses target 1, matching the branches
     * in applyColor.
     */
    public void onClickCorF(View v) {
        pickColor(Color.parseColor(team.getCorF()), 2);
    }

    public void onClickCorT(View v) {
        pickColor(Color.parseColor(team.getCorT()), 1);
    }

    /**
     * applyChanges runs only after validation passes. On an error the activity stays open so the
     * user can correct the field.
     */
    public void onClickSave(View view) {
        boolean hasErrors = this.validateFields();
        if (!hasErrors) {
            ActivityEditor.reloadOnStart = this.applyChanges();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_edit_team);

        // Both static fields of ActivityEditor must be set before this activity starts.
        editingFile = ActivityEditor.criaTime;
        team = ActivityEditor.atual;

        // Clamp reputation to the highest available level
        if (team.getReputacao() > 5) {
            team.setReputacao(5);
        }

        fileNameField = (EditText) findViewById(R.id.editfilename);
        // Without file-name editing the input is made invisible but still takes its space, and the
        // label shows the club's existing file reference instead.
        if (!editingFile) {
            fileNameField.setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.txtnomearq)).setText(team.getFileRef());
        }

        countryIds = new ArrayList<>();
        countryNames = new ArrayList<>();
        teamNameField = (EditText) findViewById(R.id.ednomet);
        teamNameField.setText(team.getNome());
        coachNameField = (EditText) findViewById(R.id.ednometec);
        coachNameField.setText(team.getTecnico());
        stadiumNameField = (EditText) findViewById(R.id.ednometeest);
        stadiumNameField.setText(team.getEstadio());
        capacityField = (EditText) findViewById(R.id.ednomelugest);
        capacityField.setText(Integer.toString(team.getCapacidade()));

        // The loop bound comes from AppConfig.count(), so CountryCatalog.getAll() must hold at
        // least that many entries. Spinner positions then line up with indexOf and getAt.
        for (int i = 0; i < AppConfig.count(); i++) {
            countryNames.add(((CountryEntry) CountryCatalog.getAll().get(i)).getName());
            countryIds.add(((CountryEntry) CountryCatalog.getAll().get(i)).getFlagResId(this));
        }
        countrySpinner = (Spinner) findViewById(R.id.spinpt);
        countrySpinner.setAdapter(new CountryAdapter(this, R.layout.row_ligas, countryNames, countryIds, false));
        countrySpinner.setSelection(CountryCatalog.indexOf(team.getPais()));
        coachCountrySpinner = (Spinner) findViewById(R.id.spinptec);
        coachCountrySpinner.setAdapter(new CountryAdapter(this, R.layout.row_ligas, countryNames, countryIds, false));
        coachCountrySpinner.setSelection(CountryCatalog.indexOf(team.getTecNac()));

        // Each spinner must be found before its populate method runs, since those methods use the
        // fields directly.
        levelSpinner = (Spinner) findViewById(R.id.spinnivel);
        populateLevelSpinner();
        reputationSpinner = (Spinner) findViewById(R.id.spinpreput);
        populateReputationSpinner();

        homeColorView = (TextView) findViewById(R.id.txtcorT);
        homeColorView.setBackgroundColor(Color.parseColor(team.getCorT()));
        awayColorView = (TextView) findViewById(R.id.txtcorF);
        awayColorView.setBackgroundColor(Color.parseColor(team.getCorF()));
        // Keeping these equal to the stored colours makes applyChanges report no colour change
        // unless the user picked a different one.
        homeColor = Color.parseColor(team.getCorT());
        awayColor = Color.parseColor(team.getCorF());
    }
}
