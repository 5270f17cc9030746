package pelnevio;

import best.Competition;
import best.Competition2;
import best.Match;
import best.Team;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;

//A classe é responsável de todas as lógicas que tem a ver com o jogo amistoso

public class FriendlyMatch extends Competition2 implements Serializable {
    private static final long serialVersionUID = 1L; //used for being Serializable
    /**
     * Static, so every caller shares it; read getLastCost right after evaluateOffer, before
     * another call overwrites it.
     */
    private static int lastCost = 0; //guarda o custo da última chamada do evaluateOffer

    public FriendlyMatch(){
        super();
        setup(0, 0);
        setName(MainActivity.getAppContext().getString(R.string.friendly_match));
    }

    /**
     * Returns 2 if the offered team already plays in classf, 1 if it is unavailable or costs
     * nothing, 0 when the division gap refuses the match, and 3 with a price left in lastCost.
     */
    public static int evaluateOffer(Team offeree, Team offer, int type, int classf) {
        //Evalua uma oferta de jogo amistoso para um time
    	//classf - competição onde a outra equipa está (se estiver a jogar)
    	lastCost = 0;
        // Tables are indexed by the offered team's division, so that must be 0 to 5. For example,
        // type 0 with both teams in one country and the offer in division 3 costs diff[3] = 10000.
        int[] diff = {0, 0, 10000, 50000, 150000, 250000};
        int[] same = {0, 0, 20000, 80000, 200000, 450000};
        int[] same_home = {0, 0, 30000, 100000, 250000, 500000};

        if (FriendlyMatch.isPlayingIn(offer, classf))
        	return 2; 
        
		if (offer.isHuman())
			return 1;

        if (type == 0) {
	        // A division 5 offer to a team below division 4 costs a flat 300000 instead of a table
	        // price.
	        if ( (offer.getDivision() == 5)
	           && ( offeree.getDivision() < 4) )
	           {lastCost=300000;
	        	   return 3;
	           }
	        if ( (offer.getDivision() == 5)
	           && ( offeree.getDivision() < 3) )
	           return 0;
	           
	        if ( (offer.getDivision() == 4)
	           && ( offeree.getDivision() < 2) )
	           {lastCost=200000;
	        	   return 3;
	           }
	        if ( (offer.getDivision() == 4)
	           && ( offeree.getDivision() <= 1) )
	           return 0;
	           
	        if (offeree.getCountryId() == offer.getCountryId())
	           lastCost = diff[offer.getDivision()];
	        else lastCost = same[offer.getDivision()];
        } else {
	        // Other types refuse division 5 unless the offeree is also in 5, and refuse division 4
	        // for offerees below 2.
	        if ( (offer.getDivision() == 5)
	               && ( offeree.getDivision() != 5) )
	               return 0;
	            if ( (offer.getDivision() == 4)
	               && ( offeree.getDivision() < 2) )
	               return 0;

	            if (offeree.getCountryId() == offer.getCountryId())
	               lastCost = same[offer.getDivision()];
	            else lastCost = same_home[offer.getDivision()];
        }
        
        // Divisions 0 and 1 give zero cost and fall through to 1.
        if (lastCost > 0) return 3;
        
        return 1;
    }

    /**
     * Result holds competition ids, not teams; a competition counts only if its date is after the
     * current date.
     */
    public static ArrayList<Integer> listCandidatesNear(Team team){
        //Devolve as competições (100) ainda por começar em que a equipa não joga
    	ArrayList<Integer> equipas = new ArrayList<>();
        ArrayList<Integer> comp = Competition.listIds(100);

        for (int i=0; i<comp.size(); i++){
	        if (((Competition)Game.GameDataHolder.getSeasonList().get(comp.get(i))).getDate().after(Game.GameDataHolder.getCurrentDate())){
	            if (!isPlayingIn(team, comp.get(i))){
	                equipas.add(comp.get(i));
	            }
	        }
        }
        return equipas;
    }

    public static ArrayList<Integer> listCandidatesFar(Team team){
        //Devolve as competições (200) ainda por começar em que a equipa não joga
        ArrayList<Integer> equipas = new ArrayList<>();
        ArrayList<Integer> comp = Competition.listIds(200);

        for (int i=0; i<comp.size(); i++){
	        if (((Competition)Game.GameDataHolder.getSeasonList().get(comp.get(i))).getDate().after(Game.GameDataHolder.getCurrentDate())){
	            if (!isPlayingIn(team, comp.get(i))){
	                equipas.add(comp.get(i));
	            }
	        }
        }
        return equipas;
    }

    public static int getLastCost(){
        return lastCost;
    }

	/**
	 * Type 0 keeps the given sides and other types swap them; the home side is passed to Match
	 * first, and its venue is used.
	 */
	public static void scheduleMatch(Team homeTeam, Team awayTeam, int type, int classf) {
    	Team home;
        Team away;
        if (type == 0) {
            home = homeTeam;
            away = awayTeam;
        } else {
            home = awayTeam;
            away = homeTeam;
        }

        new Match (Game.GameDataHolder.getFriendlyMatch(), 0, home, away, classf, Game.GameDataHolder.getFriendlyMatch(), home.getRules());
    }

    /**
     * Compares by reference, so only the same Team instance matches; an empty match list gives
     * false.
     */
    public static boolean isPlayingIn(Team team, int comID){
        //Devolve se uma equipa joga ou nao na competicao comID
        ArrayList<Match> comp = new ArrayList<>();
        comp = ((Competition)Game.GameDataHolder.getSeasonList().get(comID)).getMatches();

        for (int i=0; i<comp.size(); i++){
            if ((comp.get(i).getHomeTeam() == team) || (comp.get(i).getAwayTeam() == team))
                return true;
        }
        return false;
    }

}
