/*
 * Competition stage holding team lists, three knockout stages, a tournament stage and two score
 * lists; when it finishes it hands itself to the tournament stage for scheduling. The constructor
 * calls setup with 6 and 2, then the group and knockout init hooks.
 */
package pelnevio;

import best.Competition2;
import best.Team;

import components.MatchStats;
import components.Score;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupPhase extends Competition2 implements Serializable {
    private static final long serialVersionUID = 1L; //used for being Serializable
    private ArrayList<Team> teams = new ArrayList<>();
    private Team selectedTeam = null; //save selected team
    private KnockoutStage firstGroup = null;
    private KnockoutStage secondGroup = null;
    private KnockoutStage thirdGroup = null;

	private TournamentStage groupStage = null;
    private ArrayList<Team> qualified = new ArrayList<>();
    private ArrayList<Team> eliminated = new ArrayList<>();

    /**
     * groupMatches and otherMatches are the before and current pending lists given to
     * FixtureUtils.applyStats.
     */
    private ArrayList<Score> groupMatches = new ArrayList<>();
    private ArrayList<Score> otherMatches = new ArrayList<>();

    private void initKnockout(){
    }

    private void initGroups(){
    }

	@Override
	public void onFinish(Competition2 ce) {
		// groupStage must be non-null by the time this runs.
		groupStage.applyScheduling(this);		
	}

	public void onRoundStart(ArrayList<Team> teamList, ArrayList<Team> list){
    }      
	
	public void onGroupStart(ArrayList<Team> teamList, ArrayList<Team> groupList){
    }
	
	public void onRoundEnd(ArrayList<Team> teamList, ArrayList<Team> roundPending){
    }
	
	public void onGroupEnd(ArrayList<Team> teamList, ArrayList<Team> eliminated){
    }

	public static String getCityName() {
		 String[] city = {"Milan", "Brussels", "Zagreb", "Sofia", "Varsaw", "Porto", "Frankfurt",
	                "Lyon", "", "Liverpool"};
        // Expects season 1 or more; season 1 maps to index 0 and names repeat every 10 seasons, so
        // season 12 gives index 1.
        return city[(Game.GameDataHolder.getSeason() - 1) % 10];
    }
	
    public TournamentStage getFaseGrupos(){
		return groupStage; }
    
	public void applyStats(int teamId, MatchStats stats){
        // Type 2 skips the type 1 bonus, and slot 2 writes wins, draws, home wins and away wins.
        FixtureUtils.applyStats(2, 2, groupMatches, otherMatches, teamId, stats);
    }

	public ArrayList<Team> getTeams(){
		return teams; }

	public Team getSelectedTeam(){
		return selectedTeam; }
	
	public void setSelectedTeam(Team selectedTeam){
		this.selectedTeam = selectedTeam; }
	
    public GroupPhase(){ 
        super();

        this.setup(6, 2);
        initGroups();
        initKnockout();
    }

}
