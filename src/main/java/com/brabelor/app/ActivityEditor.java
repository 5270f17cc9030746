/*
 * Lists the saved team files in the app's private storage and lets the user pick one to edit,
 * delete or open its squad, and edits single players in a form. A ViewFlipper switches between
 * three screens: child 0 is the team list, child 1 the squad list and child 2 the player form.
 * loadListaTimes and loadTeamFile read each .ban file back into a Club held by a ChampionInfo row,
 * and saveCurrentTeam writes the current team to the file named by that row's subtitle. Before
 * ActivityEditorTeam is started, the chosen team and row are stored in public static fields, and
 * onStart saves the team when reloadOnStart is set. Player edits go from the form through
 * applyFormToPlayer into the sorted squad, which is then saved.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import best.AppConfig;
import best.CountryCatalog;

import components.ChampionInfo;
import components.CountryAdapter;
import components.CountryEntry;
import components.EditPlayerAdapter;
import components.SortingUtils;
import components.TeamListAdapter;

import e.Club;
import e.Player;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityEditor extends Activity
{
	/**
	 * When set, the next onStart clears it, calls saveCurrentTeam and refreshes the team list.
	 * Being static, it keeps its value between instances.
	 */
	public static boolean reloadOnStart = false;
	/**
	 * When set, the next onStart clears it and finishes this activity. onCreate, onClickCopy and
	 * onClickInstall reset it to false.
	 */
	public static boolean primeProximoStart = false;
	
	/**
	 * Team currently chosen for editing. It is static, so it can be read and set outside this
	 * instance. saveCurrentTeam does nothing while it is null.
	 */
	public static Club atual = null;
	/**
	 * True only after onClickAddT. In that case saveCurrentTeam names a new file from nomeCodTime
	 * and inserts the row at the top of the list.
	 */
	public static boolean criaTime = false;
	public static String nomeCodTime = "";
	
	
	Spinner  spinpos, spinpj, spinside, spinage, spincar1, spincar2;
	EditText ednome;
	CheckBox ckstar, cktop, cktitular;
	ViewFlipper flipEditor;

	ArrayList<String> nomepaises;
	ArrayList<Integer>  imgpaises;

	ArrayList<ChampionInfo>  listaTeam;
	TeamListAdapter           adapter;
	ListView   lvlist;

	EditPlayerAdapter adapterEL;
	ListView   lvedelenco;
	/**
	 * Instance copy of the chosen team. The squad screen and the player form read it, and
	 * saveCurrentTeam writes this object, not atual.
	 */
	Club time = null;
	Player jogador = null;
	/**
	 * True when the form holds a player made by oncliCkaddJog, so onClickSaveJ appends it to the
	 * squad instead of changing one in place.
	 */
	boolean novojogador = false;

	/**
	 * List row of the chosen team. Its subtitle is the file name used for saving, and its detail
	 * is the full path used for deleting.
	 */
	ChampionInfo selecionado = null;

	/**
	 * Fills both characteristic spinners for position idpos. Goalkeepers (0) get the first 4
	 * entries of player_carac_full and every other position gets the entries from index 4 on. A
	 * stored Cr value is an index into the full array, so an outfield player's spinner index is Cr
	 * minus 4: Cr1 = 7 shows spinner item 3. When inicializa is set and the position differs from
	 * the player's, preset defaults are chosen per position instead.
	 */
	private void montaBoxPosicoes(int idpos, boolean inicializa) {
		int i;

		List<String> list = new ArrayList<String>();
		String[] posicoes = this.getResources().getStringArray(R.array.player_carac_full);

		if(idpos == 0)
		{
			for(i=0; i < 4; i++)
				list.add(posicoes[i]);
		}
		else
		{
			for(i=4; i < posicoes.length; i++)
				list.add(posicoes[i]);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spincar1.setAdapter(dataAdapter);


		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spincar2.setAdapter(dataAdapter1);

		// If the position matches the player's own, the player's stored characteristics are kept.
		// This happens when the listener fires after showPlayerInForm sets spinpos.
		if(inicializa && jogador != null && idpos == jogador.getPosicao())
		{
			spincar1.setSelection(idpos == 0 ? jogador.getCr1() : jogador.getCr1() - 4);
			spincar2.setSelection(idpos == 0 ? jogador.getCr2() : jogador.getCr2() - 4);
		}
		else if(inicializa && jogador != null)
		{
			if (idpos == 0)
			{
				spincar1.setSelection(0);
				spincar2.setSelection(2);
			}
			else
			{
				switch (idpos)
				{
					case 1:
						spincar1.setSelection(2);
						spincar2.setSelection(3);
						break;
					case 2:
						spincar1.setSelection(3);
						spincar2.setSelection(9);
						break;
					case 3:
						spincar1.setSelection(7);
						spincar2.setSelection(3);
						break;
					case 4:
						spincar1.setSelection(5);
						spincar2.setSelection(9);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Ages 16 to 41 are offered, so a spinner index is age minus 16. Age 20 maps to index 4, and
	 * applyFormToPlayer adds 16 back.
	 */
	private void montaBoxIdade() {
		int i;

		List<String> list = new ArrayList<String>();

		for(i=16; i < 42; i++)
			list.add(Integer.toString(i));

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinage.setAdapter(dataAdapter);
	}

	private void montaBoxSide() {
		List<String> list = new ArrayList<String>();
		list.add(getString(R.string.search_side_right));
		list.add(getString(R.string.search_side_left));

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinside.setAdapter(dataAdapter);
	}

	/**
	 * Builds the position spinner with 5 entries whose index is the stored position code, where 0
	 * is the goalkeeper entry.
	 */
	private void montaBoxPosic() {
		int i;
		List<String> list = new ArrayList<String>();

		String[] posicoes = { getString(R.string.position_goal), getString(R.string.position_sideback),
				getString(R.string.position_centerback), getString(R.string.position_mid), getString(R.string.position_att) };

		for (i = 0; i < 5; i++)
		{
			list.add(posicoes[i]);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinpos.setAdapter(dataAdapter);
	}

	/**
	 * Shows the team name with its squad size, using the singular label only for exactly one
	 * player, in the team's text and background colours.
	 */
	private void atualizarTTLelior() {
		String lbljogador = getString(R.string.players);

		if (time.getJogadores().size() == 1)
			lbljogador = getString(R.string.player);

		TextView tvnomet = (TextView) findViewById(R.id.txtednometime);

		tvnomet.setText(time.getNome() + " (" + Integer.toString(time.getJogadores().size()) + " " + lbljogador + ")");

		tvnomet.setTextColor(Color.parseColor(time.getCorT()));
		tvnomet.setBackgroundColor(Color.parseColor(time.getCorF()));
	}

	// number of loaded teams per country
	public static int[][] paisestimes = new int[221][1];
	
	/**
	 * Indexes past the table are ignored. Only the upper bound is checked.
	 */
	public static void adjustCountryCount(int index, int val)
	{
		if(ActivityEditor.paisestimes.length > index)
			ActivityEditor.paisestimes[index][0] += val;
	}

	/**
	 * A team is marked valid only with at least one goalkeeper (position 0) and at least 11 other
	 * players. One goalkeeper plus 10 outfielders gives false. saveCurrentTeam calls this before
	 * writing, so the flag is stored with the file.
	 */
	private void validateTeam(Club t)
	{
		int i, gol=0, out=0;

		for(i=0; i < t.getJogadores().size(); i++)
		{
			if(((Player)t.getJogadores().get(i)).getPosicao() == 0)
				gol++;
			else
				out++;
		}

		if(gol >= 1 && out >= 11)
			t.setValid(true);
		else
			t.setValid(false);

	}

	/**
	 * Orders players by ascending position code only. Because Collections.sort is stable, players
	 * with the same position keep their existing relative order.
	 */
	public static Comparator<Player> ordenaJogadores = new Comparator<Player>() {
		@Override
		public int compare(Player lhs, Player rhs) {
			if(rhs.getPosicao() != lhs.getPosicao())
				return lhs.getPosicao() - rhs.getPosicao();
			else
				return 0;
		}
	};

	/**
	 * Deletes the file behind the selected row. The row is removed from the list and the selection
	 * reset to the top only if the delete succeeded. A missing file leaves the list as it is.
	 */
	private void removerTime() {
		int idpos = adapter.getSelectedPosition();

		if(idpos < 0 || idpos >= listaTeam.size())
			return;

		atual = time = listaTeam.get(idpos).getClub();
		selecionado = listaTeam.get(idpos);

		File arq = new File(selecionado.getDetail());
		boolean deleted = false;
		
		if(arq.exists())
		{
			deleted = arq.delete();
		}
		if(deleted)
		{
			listaTeam.remove(selecionado);
			time = null;
			selecionado = null;

			adapter.notifyDataSetChanged();
			adapter.setSelectedPosition(0);
			lvlist.setSelection(0);
			lvlist.scrollTo(0, 0);
		}
   }

	/**
	 * Shows a confirmation dialog with the given text. "Yes" runs removerTime, which reads the
	 * list selection again at that moment.
	 */
	public void showDeleteConfirm(String teamName) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm);

		TextView txtinfo = (TextView) dialog.findViewById(R.id.dinfo);
		txtinfo.setText(teamName);

		Button btSim = (Button) dialog.findViewById(R.id.btyes);
		btSim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removerTime();
				dialog.dismiss();
			}
		});

		Button btNao = (Button) dialog.findViewById(R.id.btno);
		btNao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Copies jogador into the form and switches to the form screen. Ages of 42 or more leave the
	 * age spinner where it was. The characteristic spinners are rebuilt without defaults and set
	 * from Cr, minus 4 for non-goalkeepers.
	 */
	private void showPlayerInForm() {

		ednome.setText(jogador.getNome());
		spinpj.setSelection(CountryCatalog.indexOfCountry(jogador.getPais()));

		if(jogador.getIdade() < 42)
			spinage.setSelection(jogador.getIdade() - 16);

		spinpos.setSelection(jogador.getPosicao());
		spinside.setSelection(jogador.getLado());

		if(jogador.getPosicao() == 0)
		{
			montaBoxPosicoes(0, false);
			spincar1.setSelection(jogador.getCr1());
			spincar2.setSelection(jogador.getCr2());
		}
		else
		{
			montaBoxPosicoes(1, false);
			spincar1.setSelection(jogador.getCr1() - 4);
			spincar2.setSelection(jogador.getCr2() - 4);
		}


		if(jogador.isEstrela())
			ckstar.setChecked(true);
		else
			ckstar.setChecked(false);

		if(jogador.isTopMundial())
			cktop.setChecked(true);
		else
			cktop.setChecked(false);

		// Status 0 shows as unchecked and any other value as checked.
		if(jogador.getStatus() == 0)
			cktitular.setChecked(false);
		else
			cktitular.setChecked(true);

		flipEditor.setDisplayedChild(2);

	}

	/**
	 * Rebuilds the team list from scratch. Country counters and rows are cleared first, so a
	 * reload never double-counts. Every regular file ending in .ban in the app files directory is
	 * passed to loadTeamFile, and the rows are then sorted with SortingUtils.byGroup.
	 */
	private void loadListaTimes()
	{
		paisestimes = new int[221][1];

		listaTeam.clear();
		File androidFilesDir = ActivityEditor.this.getFilesDir();

		if(androidFilesDir.exists() || androidFilesDir.mkdir())
		{
			File [] arquivos = androidFilesDir.listFiles();

			for(File arq:arquivos)
			{
				if(arq.isFile() && arq.getPath().endsWith(".ban"))
				{
					String arqpath = arq.getPath();
					String arqnome = arq.getName();
					FileInputStream fis;
					try
					{
						fis = new FileInputStream(arq.getPath());
					}
					catch (IOException e)
					{
						e.printStackTrace();
						fis = null;
					}
					loadTeamFile(fis, arqnome, arqpath);
				}
			}
		}

		Collections.sort(listaTeam, SortingUtils.byGroup);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns true when there is an error, after showing it as a toast, so callers stop when it
	 * returns true. A name must be 2 to 30 characters. Marking a player as top requires team
	 * reputation 4 or more, and this message replaces any name error.
	 */
	private boolean validateForm() {
		String errormsg = null;

		if(ednome.getText().toString().equals(""))
		{
			errormsg = getString(R.string.error_jog_name_invalid);
		}
		else if(ednome.getText().toString().length() < 2)
		{
			errormsg = getString(R.string.error_jog_name_short);
		}
		else if(ednome.getText().toString().length() > 30)
		{
			errormsg = getString(R.string.error_jog_name_long);
		}

		if(cktop.isChecked())
		{
			if(time.getReputacao() < 4)
				errormsg = getString(R.string.error_jog_top);
		}

		if(errormsg != null) {
			Toast.makeText(getApplicationContext(), errormsg, Toast.LENGTH_LONG).show();
			return true;
		}

		return false;
	}

	/**
	 * Creates the row list and its adapter before loading, because loadTeamFile appends to
	 * listaTeam. It then selects the first row if there is one.
	 */
	public void setupTeamList()
	{
		listaTeam = new ArrayList<ChampionInfo>();
		adapter   = new TeamListAdapter(listaTeam, ActivityEditor.this, ActivityEditor.this);
		lvlist.setAdapter(adapter);

		lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				adapter.setSelectedPosition(pos);
			}
		});

		loadListaTimes();

		if(listaTeam.size() > 0) {
			lvlist.setSelection(0);
			adapter.setSelectedPosition(0);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Back steps from form to squad and from squad to team list. On the team list it relaunches
	 * the app's launch activity with CLEAR_TOP.
	 */
	@Override
	public void onBackPressed() {
		if(flipEditor.getDisplayedChild() == 0)
		{
			Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage( getBaseContext().getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		else if(flipEditor.getDisplayedChild() == 1)
		{
			flipEditor.setDisplayedChild(0);
		}
		else if(flipEditor.getDisplayedChild() == 2)
		{
			flipEditor.setDisplayedChild(1);
		}
	}

	/**
	 * Reads one serialized Club from the stream. On an I/O or class error it returns without
	 * adding a row. The finally block closes the stream on every path.
	 */
	public void loadTeamFile(InputStream fin, String arqnome, String arqpath)
   {
      ObjectInputStream in;
      Club tt = new Club();

      try
      {
         in = new ObjectInputStream(fin);
         tt = (Club) in.readObject();
         in.close();
      }
      catch (IOException e) {
		  e.printStackTrace();
		  return;
      }
      catch (ClassNotFoundException e)
      {
		  e.printStackTrace();
		  return;
      }
      finally
      {
         try
         {
            if(fin != null)
               fin.close();
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }
      }

      // only teams saved with the supported file version are listed
      if(tt.getVid() == 185)
      {
         ChampionInfo champ = new ChampionInfo();
         champ.setTitle(tt.getNome());
         champ.setRank(tt.getPais());
         
         // The row's subtitle holds the bare file name, used by saveCurrentTeam, and its detail
         // holds the full path, used by removerTime.
         ActivityEditor.paisestimes[tt.getPais()][0]++;
         champ.setSubtitle(arqnome);
         champ.setDetail(arqpath);
         champ.setClub(tt);
         listaTeam.add(champ);
      }
   }

	/**
	 * Requires both atual and selecionado. The row's title and rank are refreshed from atual, and
	 * the team is written over the file named by the row's subtitle in private mode. For a new
	 * team with a code name, the file becomes nomeCodTime plus ".ban", the row goes to index 0,
	 * and after writing the directory is scanned so the row's detail gets the new file's full
	 * path. I/O errors are only printed.
	 */
	public void saveCurrentTeam()
	{
		if(atual != null && selecionado != null)
		{
			try {
				String outFile = "";
				FileOutputStream fos = null;
				ObjectOutputStream out = null;

				selecionado.setTitle(atual.getNome());
				selecionado.setRank(atual.getPais());
				outFile = selecionado.getSubtitle();

				if(criaTime && nomeCodTime != null)
				{
					outFile = nomeCodTime + ".ban";
					selecionado.setRank(time.getPais());
					selecionado.setSubtitle(outFile);
					selecionado.setTitle(time.getNome());
					listaTeam.add(0, selecionado);
				}

				validateTeam(time);

				fos = this.openFileOutput(outFile, Context.MODE_PRIVATE);
				out = new ObjectOutputStream(fos);
				out.writeObject(time);
				out.close();
				fos.close();

				if(criaTime)
				{
					File [] arquivos = ActivityEditor.this.getFilesDir().listFiles();

					for(File arq:arquivos)
					{
						if(arq.isFile())
						{
							if(arq.getName().equals(outFile))
								selecionado.setDetail(arq.getPath());
						}
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds all widgets and fills the spinners. Picking a position rebuilds the characteristic
	 * spinners with defaults. It also creates a TeamsAndroid folder under external files, ignoring
	 * any failure, and finally loads the team list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		ActivityEditor.primeProximoStart = false;

		nomepaises = new ArrayList<String>();
		imgpaises  = new ArrayList<Integer>();

		flipEditor = (ViewFlipper) findViewById(R.id.flipEditor);

		lvlist = (ListView) findViewById(R.id.lvedteams);

		lvedelenco = (ListView) findViewById(R.id.lvedelenco);
		lvedelenco.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				adapterEL.setSelectedPosition(pos);
			}
		});

		ednome = (EditText) findViewById(R.id.ednomej);

		spinpos = (Spinner) findViewById(R.id.spinpos);
		montaBoxPosic();
		spinpos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				montaBoxPosicoes(arg2, true);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinpj = (Spinner) findViewById(R.id.spinpj);

		// Country names and flags are kept in two parallel lists by the same index, which the
		// spinner index and CountryCatalog.indexOfCountry rely on.
		for(int i=0; i < AppConfig.getCountryCount(); i++)
		{
			nomepaises.add(((CountryEntry) CountryCatalog.getCountries().get(i)).getName());
			imgpaises.add(((CountryEntry) CountryCatalog.getCountries().get(i)).getFlagResource(this));
		}

		spinpj = (Spinner) findViewById(R.id.spinpj);
		spinpj.setAdapter(new CountryAdapter(this, R.layout.row_ligas, nomepaises, imgpaises, false));

		spinside = (Spinner) findViewById(R.id.spinside);
		montaBoxSide();

		spinage = (Spinner) findViewById(R.id.spinage);
		montaBoxIdade();

		spincar1 = (Spinner) findViewById(R.id.spincar1);
		spincar2 = (Spinner) findViewById(R.id.spincar2);

		ckstar   = (CheckBox) findViewById(R.id.ckedstar);
		cktop     = (CheckBox) findViewById(R.id.ckedtop);
		cktitular = (CheckBox) findViewById(R.id.cktitular);
		
		File sd = new File(getExternalFilesDir(null), "TeamsAndroid");
		
		if(!sd.exists())
		{
			try
			{
				sd.mkdir();
			}
			catch(Exception e)
			{
				
			}
		}

		setupTeamList();
	}

	/**
	 * Closes MainActivity's loading dialog if it is still showing. It then handles the two static
	 * flags: save after an edit, or finish.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		if(MainActivity.activity != null && ((MainActivity)MainActivity.activity).loadingDialog != null && ((MainActivity)MainActivity.activity).loadingDialog.isShowing())
			((MainActivity)MainActivity.activity).loadingDialog.dismiss();

		if(reloadOnStart)
		{
			reloadOnStart = false;
			saveCurrentTeam();
			adapter.notifyDataSetChanged();
		}

		if(primeProximoStart)
		{
			primeProximoStart = false;
			finish();
		}
	}

	/**
	 * Clears the shared state first, so a failed selection leaves atual null. It then stores the
	 * selected team and row and opens ActivityEditorTeam.
	 */
	public void onClickEdit(View view) {
		atual = time = null;
		reloadOnStart = criaTime = false;
		int idpos = adapter.getSelectedPosition();

		if(idpos < 0 || idpos >= listaTeam.size())
			return;

		atual = time = listaTeam.get(idpos).getClub();
		selecionado = listaTeam.get(idpos);

		if(atual != null)
		{
			startActivity(new Intent(this, ActivityEditorTeam.class));
			
		}
	}

	/**
	 * Builds a new Club with fixed starting values. Vid 185 matches the version loadTeamFile
	 * accepts, so the saved file lists on the next load. nomeCodTime is set to null, and
	 * saveCurrentTeam uses the new-file branch only once it is non-null.
	 */
	public void onClickAddT(View view) {
		atual = time = null;
		reloadOnStart = false;
		criaTime = true;
		nomeCodTime = null;
		time = new Club();

		time.setReputacao(3);
		time.setNivel(15);
		time.setCor1("#ffffff");
		time.setCor2("#00281f");
		time.setCapacidade(20000);
		time.setPais(29);
		time.setTecNac(29);
		time.setVid(185);

		atual = time;
		selecionado = new ChampionInfo();
		selecionado.setRank(29);
		selecionado.setClub(time);

		if(atual != null)
		{
			startActivity(new Intent(this, ActivityEditorTeam.class));
		}
	}
	
	/**
	 * Refuses a new player once the squad has 28. Otherwise it starts a goalkeeper aged 20 with
	 * characteristics 0 and 1, from the team's country, and opens the form.
	 */
	public void oncliCkaddJog(View view) {
		if(time.getJogadores().size() >= 28)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.player_limit_reached_2), Toast.LENGTH_LONG).show();
			return;
		}

		novojogador = true;
		criaTime = false;
		jogador = new Player();
		jogador.setPais(time.getPais());
		jogador.setIdade(20);
		jogador.setPosicao(0);
		jogador.setCr1(0);
		jogador.setCr2(1);
		jogador.setLado(0);

		showPlayerInForm();
		
	}
	
	/**
	 * Loads the squad row selected in adapterEL into the form as an existing player. An
	 * out-of-range selection does nothing.
	 */
	public void onClickEJog(View view) {
		jogador = null;
		novojogador = false;
		criaTime = false;
		int idpos = adapterEL.getSelectedPosition();
		if(idpos < 0 || idpos >= time.getJogadores().size())
			return;
		
		jogador = (Player) time.getJogadores().get(idpos);
		
		showPlayerInForm();
	}
	
	public void clickCanceleJ(View v)
	{
		flipEditor.setDisplayedChild(1);
	}

	public void onClickDelT(View view)
	{
		int idpos = adapter.getSelectedPosition();
		
		if(idpos < 0 || idpos >= listaTeam.size())
			return;
		
		atual = time = listaTeam.get(idpos).getClub();
		selecionado = listaTeam.get(idpos);

		if(time != null) {
			String confirmation = String.format(this.getResources().getString(R.string.del_team_warning), time.getNome());
			showDeleteConfirm(confirmation);
		}
	}

	/**
	 * Opens the squad screen for the selected team. Players are sorted by position before the
	 * adapter is built, and the first player is selected if the squad is not empty.
	 */
	public void onClickEditListaJog(View view)
	{
		jogador = null;
		atual = time = null;
		reloadOnStart = false;
		int idpos = adapter.getSelectedPosition();

		if(idpos < 0 || idpos >= listaTeam.size())
			return;

		atual = time = listaTeam.get(idpos).getClub();
		selecionado = listaTeam.get(idpos);

		if(time != null)
		{
			Collections.sort(time.getJogadores(), ordenaJogadores);
			lvedelenco.setAdapter((adapterEL = new EditPlayerAdapter(time.getJogadores(), ActivityEditor.this, ActivityEditor.this)));

			flipEditor.setDisplayedChild(1);
			atualizarTTLelior();

			adapterEL.notifyDataSetChanged();
			if(time.getJogadores().size() > 0) {
				adapterEL.setSelectedPosition(0);
				lvedelenco.setSelection(0);
				jogador = (Player) time.getJogadores().get(0);
			}
		}
	}
	
	/**
	 * Removes the selected player and saves the team at once, with no confirmation. The squad
	 * title is then updated.
	 */
	public void onClickDelJog(View view)
	{
		criaTime = false;
		int idpos = adapterEL.getSelectedPosition();
		
		if(idpos < 0 || idpos >= time.getJogadores().size())
			return;
		
		jogador = (Player) time.getJogadores().get(idpos);
		time.getJogadores().remove(jogador);
		jogador = null;
		
		int tal = time.getJogadores().size();
		
		lvedelenco.clearChoices();
		adapterEL.notifyDataSetChanged();
		lvedelenco.deferNotifyDataSetChanged();
		
		saveCurrentTeam();
		atualizarTTLelior();
	}
	
	/**
	 * Writes each form value that differs into jogador and reports whether any did. Age adds 16 to
	 * the spinner index, and outfield characteristics add 4. Country compares the spinner index
	 * with the catalog index of the stored country. The starter box maps status 0 and 1 only, and
	 * other status values are left unchanged.
	 */
	public boolean applyFormToPlayer()
	{
		boolean changed = false;
		
		if(!ednome.getText().toString().equals(jogador.getNome()))
		{
			jogador.setNome(ednome.getText().toString());
			changed = true;
		}
		if(spinage.getSelectedItemPosition() + 16 != jogador.getIdade())
		{
			jogador.setIdade(spinage.getSelectedItemPosition() + 16);
			changed = true;
		}
		if(spinside.getSelectedItemPosition() != jogador.getLado())
		{
			jogador.setLado(spinside.getSelectedItemPosition());
			changed = true;
		}
		if(spinpos.getSelectedItemPosition() != jogador.getPosicao())
		{
			jogador.setPosicao(spinpos.getSelectedItemPosition());
			changed = true;
		}
		if(jogador.getPosicao() == 0)
		{
			if(spincar1.getSelectedItemPosition() != jogador.getCr1())
			{
				jogador.setCr1(spincar1.getSelectedItemPosition());
				changed = true;
			}
			if(spincar2.getSelectedItemPosition() != jogador.getCr2())
			{
				jogador.setCr2(spincar2.getSelectedItemPosition());
				changed = true;
			}
		}
		else if (jogador.getPosicao() != 0)
		{
			if(spincar1.getSelectedItemPosition() + 4 != jogador.getCr1())
			{
				jogador.setCr1(spincar1.getSelectedItemPosition() + 4);
				changed = true;
			}
			if(spincar2.getSelectedItemPosition() + 4 != jogador.getCr2())
			{
				jogador.setCr2(spincar2.getSelectedItemPosition() + 4);
				changed = true;
			}
		}
		if(spinpj.getSelectedItemPosition() != CountryCatalog.indexOfCountry(jogador.getPais()))
		{
			jogador.setPais(CountryCatalog.countryAt(spinpj.getSelectedItemPosition()));
			changed = true;
		}
		if(cktop.isChecked() != jogador.isTopMundial())
		{
			jogador.setTopMundial(cktop.isChecked());
			changed = true;
		}
		if(ckstar.isChecked() != jogador.isEstrela())
		{
			jogador.setEstrela(ckstar.isChecked());
			changed = true;
		}
		if(cktitular.isChecked() && jogador.getStatus() == 0)
		{
			jogador.setStatus(1);
			changed = true;
		}
		else if(!cktitular.isChecked() && jogador.getStatus() == 1)
		{
			jogador.setStatus(0);
			changed = true;
		}
		
		return changed;
	}
	
	/**
	 * Stops if validateForm found an error. The squad is re-sorted and saved only when a field
	 * changed, and a new player is appended only below the 28 limit. The title refresh and the
	 * return to the squad screen happen either way.
	 */
	public void onClickSaveJ(View view)
	{
		if(validateForm()) {
			return;
		}

		if(applyFormToPlayer()) {
			if (novojogador && time.getJogadores().size() < 28) {
				time.getJogadores().add(jogador);
			}

			Collections.sort(time.getJogadores(), ordenaJogadores);
			
			adapterEL.notifyDataSetChanged();
			lvedelenco.deferNotifyDataSetChanged();
			
			saveCurrentTeam();
		}

		atualizarTTLelior();
		flipEditor.setDisplayedChild(1);
	}

	/**
	 * Clears primeProximoStart before opening the file manager, so returning does not finish this
	 * activity unless something sets the flag again.
	 */
	public void onClickCopy(View view) {
		primeProximoStart = false;
		startActivity(new Intent(this, ActivityFileManager.class));
	}

	public void onClickInstall(View view) {
		primeProximoStart = false;
		startActivity(new Intent(this, ActivityInstall.class));
	}
}
