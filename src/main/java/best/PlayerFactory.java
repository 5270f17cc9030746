/*
 * Builds Player objects for teams in three ways: fresh random players scaled by a reputation
 * value, players made from Prospect objects, and transferred copies of existing players. The
 * recruit and transfer paths add the new player to the team's list and then to one of two shared
 * GameDataHolder lists, chosen by the pool flag. promoteProspect only returns its player, and
 * initPlayer only fills the one it is given. Every path sets position, attack and defense before
 * updateRoleType. Where salary and market value are updated, the contract is extended first.
 */
package best;

import java.util.Random;

public abstract class PlayerFactory {
    /**
     * Creates 20 players: three of position 0, four each of positions 1, 2 and 4, and five of
     * position 3. Each is built from the given id and filled by initPlayer, with level as its
     * reputation.
     */
    public static void createYouthSquad(int id, int level) {
        int[] playPer = {3, 4, 4, 5, 4};
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < playPer[i]; j++) {
                initPlayer(level,new Player(id), i);
            }
        }
    }
    /**
     * Fills a player's fields from a reputation value. Reputations of 16 to 25 are first raised
     * along the table below, and any above 25 fall to 0, before the result becomes fitness.
     */
    public static void initPlayer(int reputation, Player p, int playerType) {
        p.setPosition(playerType);
        if (reputation > 15) {
            switch (reputation) {
                case 16:
                    reputation = 17;
                    break;
                case 17:
                    reputation = 18;
                    break;
                case 18:
                    reputation = 19;
                    break;
                case 19:
                    reputation = 21;
                    break;
                case 20:
                    reputation = 25;
                    break;
                case 21:
                    reputation = 26;
                    break;
                case 22:
                    reputation = 27;
                    break;
                case 23:
                    reputation = 28;
                    break;
                case 24:
                    reputation = 29;
                    break;
                case 25:
                    reputation = 30;
                    break;
                default:
                    reputation = 0;
                    break;
            }
        }
        // Fitness is the adjusted reputation minus 5, plus 0 to 7. Reputation 20 maps to 25 and
        // gives 20 to 27, reputation 10 gives 5 to 12, and reputation 30 maps to 0 and gives -5 to
        // 2.
        reputation-=5;
        reputation += new Random().nextInt(8);
        p.setFitness(reputation);
        p.setMood(core.Game.GameDataHolder.getSeason());
        p.setProgress(0);
        p.extendContract(180, true);

        p.updateSalary();
        p.updateMarketValue();
        int[] ret = Player.randomPitchCell(playerType);
        p.setAttackStat(ret[0]);
        p.setDefenseStat(ret[1]);
        // Skill is 7 to 10, age 18 to 29 and loan state 0 or 1. updateRoleType runs last, once
        // position, attack, defense and skill are in place.
        p.setSkillLevel(new Random().nextInt(4) + 7);
        p.setAge(new Random().nextInt(12) + 18);
        p.setOnLoan(new Random().nextInt(2));
        p.setSuspension(0);
        p.updateRoleType();
    }
    /**
     * The prospect's market value becomes the base price, its price (the salary the youth list
     * shows) becomes the salary, and its form becomes the loan state. The player is returned
     * without being added to any list.
     */
    public static Player promoteProspect(Prospect prospect, Team team) {
        Player p = new Player();
        p.setPlayerName(prospect.getName());
        // The prospect's country code becomes the player id, as in recruitProspect; transferPlayer
        // passes that id to getDefaultName.
        p.setPlayerId(prospect.getCountry());
        p.setPosition(prospect.getPlayStyle());
        p.setFitness(prospect.getStrength());
        p.setProgress(0);
        p.extendContract(180, true);
        p.setBasePrice(prospect.getMarketValue());
        p.setSalary(prospect.getPrice());
        p.setLocked(true);
        p.setAttackStat(prospect.getAttack());
        p.setDefenseStat(prospect.getDefense());
        p.setSkillLevel(prospect.getRating());
        p.setAge(prospect.getAge());
        p.setOnLoan(prospect.getForm());
        p.setSuspension(0);
        p.updateRoleType();
        p.setEnergy(100);
        p.setTeam(team);
        return p;
    }
    /**
     * A new copy with a default name, age 18 to 23 and half the fitness. World-class always
     * becomes a star. A star stays one with a 1 in 3 chance. Others get a 1 in 200 star chance, or
     * else a 1 in 300 chance of becoming world-class.
     */
    public static void transferPlayer(boolean pool, Player player, Team team) {
        Player p = new Player();
        p.setPlayerName(Player.getDefaultName(player.getPlayerId()));
        p.setTeam(team);
        p.setPlayerId(player.getPlayerId());
        p.setPosition(player.getPosition());
        p.setOnLoan(player.getLoanState());
        p.setSkillLevel(player.getSkillLevel());
        p.setAttackStat(player.getAttackStat());
        p.setDefenseStat(player.getDefenseStat());
        p.setAge(new Random().nextInt(6) + 18);
        p.updateRoleType();
        // Half the old fitness, rounded half up by Math.round: 15 becomes 8 and 14 becomes 7.
        p.setFitness((int) Math.round(player.getFitness() * 0.5));
        p.setMood(core.Game.GameDataHolder.getSeason());
        p.setInjuryCount(player.getInjuryCount());

        p.extendContract(300, true);
        p.updateSalary();
        p.updateMarketValue();
        if(!player.isWorldClass()) {
            if (!player.isStar()) {
                if (new Random().nextInt(200) == 1) p.setStar(true);
                else if (new Random().nextInt(300) == 1) p.setWorldClass(true);
            } else {
                if (new Random().nextInt(3)==1) p.setStar(true);
            }
        }
        else p.setStar(true);
        // Unlike promoteProspect, this copy is stored: it joins the team's players, then the match
        // set, or the pending-teams list when pool is true.
        team.getPlayers().add(p);
        if (!pool) core.Game.GameDataHolder.getMatchSet().add(p);
        else core.Game.GameDataHolder.getPendingTeams().add(p);
    }
    /**
     * Turns a prospect into a squad player. Its fitness is a tier- or league-based figure, scaled
     * by the prospect's morale and topped up by its rating.
     */
    public static void recruitProspect(boolean pool, Prospect prospect, Team team) {
        Player p = new Player();
        p.setPlayerName(prospect.getName());
        p.setTeam(team);
        p.setPlayerId(prospect.getCountry());
        p.setPosition(prospect.getPlayStyle());
        p.setOnLoan(prospect.getForm());
        p.setSkillLevel(prospect.getRating());
        p.setAttackStat(prospect.getAttack());
        p.setDefenseStat(prospect.getDefense());
        p.setAge(prospect.getAge());
        p.updateRoleType();
        // International teams start from their tier: below 1 gives 5, 1 gives 22, 2 gives 17, 3
        // gives 14 and higher tiers 7. Other teams start from league level: 5 gives 20, 4 gives
        // 15, 3 gives 12, 2 gives 7 and any other level 5. Having no youth slots adds 5 either
        // way.
        int peaks =0;
        if(team.isInternational()){
            if(team.getTier()<1)peaks=5;
            else if(team.getTier()==1)peaks=22;
            else if(team.getTier()==2)peaks=17;
            else if(team.getTier()==3)peaks=14;
            else peaks=7;
            if(team.getYouthSlots()==0)peaks+=5;
        }else{
            if(team.getLeagueLevel()==5)peaks=20;
            else if(team.getLeagueLevel()==4)peaks=15;
            else if(team.getLeagueLevel()==3)peaks=12;
            else if(team.getLeagueLevel()==2)peaks=7;
            else  peaks=5;
            if(team.getYouthSlots()==0)peaks+=5;
        }
        // Example: league level 4 with free youth slots gives 15, and a roll of 3 makes 18. Morale
        // 60 scales that to 10.8, rounded to 11, and rating 7 brings fitness to 18. A rating of 9
        // or more would add 0 to 9 more.
        peaks +=new Random().nextInt(5);
        double morale = prospect.getMorale()/100.0;
        peaks= (int) Math.round(peaks*morale);
        peaks+= prospect.getRating();
        if(prospect.getRating()>=9)peaks+= new Random().nextInt(10);
        p.setFitness(peaks);

        p.setMood(core.Game.GameDataHolder.getSeason());
        // Morale is stored in the injury-count field, the same field transferPlayer copies from an
        // existing player.
        p.setInjuryCount(prospect.getMorale());
        p.extendContract(300,true);
        p.updateSalary();
        p.updateMarketValue();
        // Non-gifted prospects have a 1 in 200 star chance, or else a 1 in 300 chance of becoming
        // world-class and a star. Gifted ones become stars 1 time in 3.
        if(!prospect.getGifted()){
            if(new Random().nextInt(200)==1) {
                p.setStar(true);
            }else{
               if(new Random().nextInt(300)==1) {
                    p.setWorldClass(true);
                    p.setStar(true);
                }
            }
        }else{
            if(new Random().nextInt(3)==1) p.setStar(true);
        }
        // Any star, however made, is raised to at least skill 8.
        if(p.isStar()&& p.getSkillLevel()<8)p.setSkillLevel(8);
        // With pool false the prospect leaves the team's offers at once. With pool true it is only
        // queued in the removed-offers list, so the offers list is not modified here. yearlyUpdate
        // calls this with pool true.
        if (!pool) team.getOffers().remove(prospect);
        else core.Game.GameDataHolder.getRemovedOffers().add(prospect);
        team.getPlayers().add(p);
        if (!pool)core.Game.GameDataHolder.getMatchSet().add(p);
        else core.Game.GameDataHolder.getPendingTeams().add(p);
    }
}
