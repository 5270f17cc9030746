/*
 * Models a youth prospect tied to a Team. create rolls rating, gifted flag, age, play style,
 * country and name, then derives strength, price, morale and level from them and the team.
 * rollStrength sets strength before computeMarketValue and computePrice, because both scale by it.
 * Over time advanceProgress turns accumulated progress into morale. yearlyUpdate ages the prospect
 * and, from age 20, either hands it to PlayerFactory.recruitProspect or re-rolls it in place
 * through create, as squad limits allow.
 */
package best;

import android.content.Context;

import java.io.Serializable;
import java.util.Random;

public class Prospect implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int age,country,playStyle,strength,marketValue,price;
    private int rating;
    private boolean gifted=false;
    private int form= 0, attack=0,defense=0;
    private int level=0, morale=0;
    private double progress =0;

    /**
     * Re-rolls p in place when it is given. With p null, a new prospect is made and registered in
     * the team's offers (pool false) or the shared all-rounds list (pool true), subject to the
     * offers check. A playStyle of 0 or more fixes the style, and a null name means a default name
     * for the country.
     */
    public static Prospect create(Team team,int playStyle,Prospect p,int marketValue,String name,boolean pool){
        int type = 0;
        if(p==null){
            p = new Prospect();
            if (!pool) {
                if (!team.getOffers().contains(team)) {
                    team.getOffers().add(p);
                }
            }else if(!team.getOffers().contains(team)) {
                core.Game.GameDataHolder.getAllRoundsList().add(p);
           }
        }
        // The 1 to 100 roll maps to a rating by bands. Teams with reputation above 18 or league
        // level above 3 use the first table, reputation 15 to 18 the second, and others the third,
        // which tops out at 9. Example: a roll of 50 gives 6 in the first two tables and 5 in the
        // third.
        int rating = new Random().nextInt(100) + 1;
        if (team.getReputation() >18|| team.getLeagueLevel() > 3) {
            if (rating <= 2) type = 1;
            else if (rating <= 4) type = 2;
            else if (rating <= 5) type = 3;
            else if (rating <= 10) type = 4;
            else if (rating <= 25) type = 5;
            else if (rating <= 60) type = 6;
            else if (rating <= 80) type = 7;
            else if (rating <= 90) type = 8;
            else if (rating <= 98) type = 9;
            else if (rating <= 100) type = 10;
        } else if (team.getReputation() >= 15) {
            if (rating <= 2) type = 1;
            else if (rating <= 4) type = 2;
            else if (rating <= 5) type = 3;
            else if (rating <= 10) type = 4;
            else if (rating <= 30) type = 5;
            else if (rating <= 65) type = 6;
            else if (rating <= 90) type = 7;
            else if (rating <= 95) type = 8;
            else if (rating <= 98) type = 9;
            else if (rating <= 100) type = 10;
        } else {
            if (rating <= 4) type = 1;
            else if (rating <= 8) type = 2;
            else if (rating <= 15) type = 3;
            else if (rating <= 25) type = 4;
            else if (rating <= 50) type = 5;
            else if (rating <= 75) type = 6;
            else if (rating <= 95) type = 7;
            else if (rating <= 99) type = 8;
            else if (rating <= 100) type = 9;
        }
        p.setRating(type);

        // Only a roll of exactly 1, one in a hundred, makes the prospect gifted, whichever table
        // was used.
        if (rating == 1) p.setGifted(true);
        else p.setGifted(false);

        p.setAge(new Random().nextInt(4) + 16);
        // Style odds are 10% for style 0, 20% each for 1, 2 and 4, and 30% for 3. The roll is kept
        // because a roll of 1 also gates the country swap below.
        int styleRoll = new Random().nextInt(100) + 1;
        int style;
        if (styleRoll <= 10) style = 0;
        else if (styleRoll <= 30) style = 1;
        else if (styleRoll <= 50) style = 2;
        else if (styleRoll <= 80) style = 3;
        else style = 4;
        p.setPlayStyle(style);
        if(playStyle>=0)p.setPlayStyle(playStyle);
        int [] ret = Player.randomPitchCell(p.getPlayStyle());
        p.setAttack(ret[0]);
        p.setDefense(ret[1]);
        p.setCountry(team.getCountryId());
        // A style roll of 1 at reputation 18 or more may move the prospect to one of a fixed set
        // of other country ids, picked by r. In the first group, r of 5 takes any id from 0 to
        // 199. Teams in neither group keep their own country.
        if(styleRoll==1&&team.getReputation()>=18) {
            int r = new Random().nextInt(6);
            if(team.getCountryId()==29){
                if(r==0){
                    p.setCountry(11);
                }else if(r==1){
                    p.setCountry(43);
                }else if(r==2){
                    p.setCountry(195);
                }else if(r==3){
                    p.setCountry(150);
                }else if(r==4){
                    p.setCountry(84);
                }else{
                    p.setCountry(new Random().nextInt(200));
                }
            }else if(team.getCountryId()==3||team.getCountryId()==154
                    ||team.getCountryId()==85||team.getCountryId()==104||team.getCountryId()==72){
                if(r==0){
                    p.setCountry(3);
                }else if(r==1){
                    p.setCountry(154);
                }else if(r==2){
                    p.setCountry(85);
                }else if(r==3){
                    p.setCountry(104);
                }else if(r==4){
                    p.setCountry(174);
                }else{
                    p.setCountry(72);
                }
            }
        }
        // A prospect from another country, possible only through the swap above, has its rating
        // re-rolled to 7 to 10, after the gifted flag was already set.
        if(p.getCountry()!=team.getCountryId())p.setRating(new Random().nextInt(4)+7);
        if(name==null) p.setName(best.Player.getDefaultName(p.getCountry()));
        else p.setName(name);
        p.setForm(new Random().nextInt(2));
        // rollStrength already runs computeMorale, computeLevel and computePrice. The later calls
        // roll morale and level again, so the values kept are those from the last calls.
        p.rollStrength(team);
        p.computePrice(team);
        p.computeMorale();
        p.computeLevel();
        return p;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }
    public void setGifted(Boolean gifted) {
        this.gifted = gifted;
    }
    public void setStrength(int strength) {
        this.strength = strength;
    }
    /********generate Player ********/
    public  void rollStrength(Team team){
        if(team==null) return;
        int val ;
        int level = team.getTier();
        int rep = team.getReputation();
        if(team.isInternational()){
            if(level==1)val=20;
            else if(level==2)val=15;
            else if(level==3)val=5;
            else val=1;
        }else{
            level = team.getLeagueLevel();
            if(level==1||level==2||level==3)val=5;
            else if(level==4)val=15;
            else if(level==5)val=22;
            else val=1;
        }
        if(rep>15){
            switch (rep) {
                case 16:
                    rep = 17;
                    break;
                case 17:
                    rep = 18;
                    break;
                case 18:
                    rep = 19;
                    break;
                case 19:
                    rep = 21;
                    break;
                case 20:
                    rep = 25;
                    break;
                case 21:
                    rep = 26;
                    break;
                case 22:
                    rep = 27;
                    break;
                case 23:
                    rep = 28;
                    break;
                case 24:
                    rep = 29;
                    break;
                case 25:
                    rep = 30;
                    break;
                default:
                    rep = 0;
                    break;
            }
        }
        val += rep;
        val +=new Random().nextInt(3);
        if(gifted){
            val+=9;
            val +=new Random().nextInt(3);
        }
        val-=23;
        // Anything under 5 becomes 10, so results of 5 to 9 stay while lower ones jump above them.
        // Example: league level 4, reputation 20 raised to 25 and a roll of 1 give 15+25+1-23 =
        // 18. Reputation 10 at league level 1 gives -8, which becomes 10.
        if(val<5)val=10;
        computeMorale();
        computeLevel();
        if(val>100)val=100;
        setStrength(val);
        // Strength is stored before these two calls, since both multiply by it.
        computeMarketValue(team);
        computePrice(team);
    }
    public void setAge(int age) {
        this.age = age;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setMorale(int morale) {
        this.morale = morale;
    }
    public void setProgress(double progress) {
        this.progress = progress;
    }
    public void setForm(int form) {
        this.form = form;
    }
    public void setCountry(int country) {
        this.country = country;
    }
    public void setPlayStyle(int posType) {
        this.playStyle = posType;
    }
    public void setPrice(int price ) {
        this.price = price;
    }
    public void setRating(int rating) {
        this.rating = rating;
    }
    public void setMarketValue(int value) {
        this.marketValue = value;
    }



    public  int getFlagId(Context activity ) {
        // Looks up a drawable named flag_ followed by the country number; Android's getIdentifier
        // returns 0 when no such resource exists.
        String mDrawableName = "flag_"+ Integer.toString(country);
        return activity.getResources().getIdentifier(mDrawableName , "drawable", activity.getPackageName());
    }
    /********** player management **********/
    public void advanceProgress()
    {
        // Only prospects aged 20 or younger progress. Each call adds an age step (0.5 at 17 or
        // below, down to 0.125 at 20) plus a rating bonus of 0.03 to 0.11. Progress above 1
        // becomes one morale point per call while morale is under 100. Example: age 18 and rating
        // 7 add 0.445 per call, so the third call reaches 1.335, leaving 0.335 and raising morale
        // by 1.
        if (age<=20) {
            double num=0;
            if (age <= 17)  num= 0.5;
            else if (age == 18) num = 0.375;
            else if (age == 19)  num = 0.35;
            else if (age == 20)  num = 0.125;
            else num = 0.01;

            if (rating <= 3)  num+= 0.03;
            else if (rating <= 6)  num+= 0.04;
            else if (rating <= 8)  num+= 0.07;
            else if (rating == 9)  num+= 0.1;
            else if (rating == 10)  num+= 0.11;
            progress +=num;
            if (progress > 1&&morale<100) {
                morale +=1;
                progress -=1;
            }
        }
    }
    /*Ages the prospect; from 20 on it is either recruited into the squad or re-rolled for the pool*/
    public void yearlyUpdate(Team team) {
        age+=1;
        // Indexed by league level. Level 2 needs rating 5 and levels 3 to 5 need 6, and any level
        // above 5 throws ArrayIndexOutOfBoundsException.
        int [] LEAGUE_MIN_LEVEL = {1,4,5,6,6,6};
        if (team==null||age < 20) return;
        int minRating=LEAGUE_MIN_LEVEL[team.getLeagueLevel()];
        int [] positions =team.getPositionCounts(true);
        // Per-style caps on how many players of that style the team may already have for a recruit
        // to be wanted.
        int [] POSITION_LIMIT= {3,5,5,8,6};
        boolean youthRequest=false;
        if(rating>=minRating&&positions[playStyle]<POSITION_LIMIT[playStyle])
            youthRequest=true;
        // A wanted prospect joins the squad only while the squad is under 30, and a new pool
        // prospect replaces it while the team has fewer than 10 youths. Either way the method
        // returns, so a wanted prospect in a large squad is left unchanged.
        if(youthRequest) {
            if(team.getSquadSize()<30){
                PlayerFactory.recruitProspect(true,this,team);
                if(team.getYouthCount()<10){
                    Prospect.create(team,-1,null,0,null,true);
                }
            }
            return;
        }
        if(team.isSquadFull())return;
        // An unwanted prospect is re-rolled in place, which also resets its age to 16 to 19,
        // unless the squad is full.
        Prospect.create(team,-1,this,0,null,true);
    }
    /**
     * The base comes from the tier: 750 down to 350 for top clubs, 600 down to 350 otherwise. It
     * gains 50 above reputation 20 and loses a style discount (none for style 3), then is halved
     * and multiplied by twice the strength. Example: non-top tier 2, style 3 and strength 18 give
     * 500, halved to 250, times 36 is 9000, and the final tenth is 900.
     */
    public void computePrice(Team team) {
        if(team==null)return;
        int price;
        if (team.isTopClub()) {
            int clubLevel = team.getTier();
            if (clubLevel == 1) price = 750;
            else if (clubLevel == 2) price = 550;
            else if (clubLevel == 3) price = 500;
            else if (clubLevel == 4||clubLevel == 5) price = 450;
            else price = 350;

        }
        else {
            int clubLevel = team.getTier();
            if (clubLevel == 1) price = 600;
            else if (clubLevel == 2) price = 500;
            else if (clubLevel == 3) price = 450;
            else if (clubLevel == 4||clubLevel == 5) price = 400;
            else price = 350;
        }
        if(team.getReputation()>20) price+=50;
        if (playStyle == 0) price -= 70;
        else if (playStyle == 1) price -= 30;
        else if (playStyle == 2) price -= 40;
        else if (playStyle == 4) price -= 50;
        price =(int) Math.round(price*.5);
        price = ((strength ) * 2) * price;

        // Ages 32 and up lose 300 per year over 32, and gifted prospects gain 250 per strength
        // point. The floor of 500 before the tenth keeps the price at 50 or more, or 200 with
        // extra revenue.
        if ( age>=32) price -= (age-32) * 300;
        if (gifted) price += ( strength) * 250;
        if (price < 500) price = 500;
        price =(int) Math.round(price*.1);
        if (core.Game.GameDataHolder.isExtraRevenue()) price *= 4;
        this.price =  price;
    }

    public void computeMarketValue(Team team) {
        // The rank of the config entry named P plus the country number matters only for gifted
        // prospects. Rank 0 at reputation 21, or 22 and up, doubles or triples the base.
        AppConfig freeKicker = AppConfig.valueOf("P" + Integer.toString(country));
        int rank = freeKicker.getRank();
        int marketValue, reputation=0;
        if(team!=null)reputation=team.getReputation();
        // The value grows with the square of strength: four times strength squared.
        marketValue = ((strength ) * 2) * (strength ) * 2;
        int basePrice=500;
        if(reputation>=21)basePrice=750;
        else if(reputation>=20)basePrice=600;
        else if(reputation>=18)basePrice=500;
        else if(reputation>=12)basePrice=400;
        else basePrice=366;
        if (gifted){
            if(reputation>=22&&rank==0)basePrice*=3;
            else if(reputation>=21&&rank==0)basePrice*=2;
            else basePrice = (int) Math.round(basePrice * 1.7);
        }
        if (playStyle ==4) basePrice = (int) Math.round(basePrice * 1.3);
        // This changes the stored age, not a copy, so an age below 16 is permanently set to 16
        // here.
        if (age<16)age=16;

        // Younger prospects gain more: age 17 adds 15 times 27, which is 405. From age 34 on, the
        // base shrinks by 50 a year and becomes 60 if it reaches 0 or less.
        if (age < 20) basePrice += (32 - age) * 27;
        else if (age <= 25) basePrice += (32 - age) * 22;
        else if (age < 32) basePrice += (32 - age) * 15;
        else if (age < 34) basePrice += (34 - age) * 10;
        else basePrice -= 50 * (age - 34);

        if (basePrice <= 0) basePrice = 60; // min price
        // Example: strength 18 gives 1296, and reputation 18 with age 17 gives a base of 905. 1296
        // times 905 times 0.03 is 35186.4, rounded to 35186, and rating 6 makes 211116. Rating 10
        // adds another half.
        marketValue =(int) Math.round(marketValue*basePrice*0.03);
        marketValue = marketValue * rating;
        if (rating == 10) marketValue =(int) Math.round(marketValue*1.5);
        this.marketValue =  marketValue;
    }
    public void computeLevel(){
        // Level is rating-1 45% of the time, rating+1 40% and the rating itself 15%, kept within 1
        // to 10.
        int ran = (new Random().nextInt(100)+1);
        if(ran<=15) ran= rating;
        else if(ran<=60) ran=rating-1;
        else ran = rating+1;
        if(ran<1) ran=1;
        if(ran>10) ran=10;
        level = ran;
    }

    public void computeMorale(){
        // Morale is 1 to 5, plus an age offset (15 at 16 up to 75 at 20, none for other ages),
        // plus rating. Example: age 18, a roll of 3 and rating 6 give 64.
        int base = new Random().nextInt(5)+1;
        if(age==16) base=15+base;
        else if(age ==17) base=35+base;
        else if(age ==18) base=55+base;
        else if(age ==19) base=70+base;
        else if(age ==20) base=75+base;
        base=base+rating;
        if(base<1)base=1;
        if(base>100)base=95;
        morale=base;
    }
    /**************getters *************/
    public int getLevel(){
        return level;
    }
    public int getAttack(){
        return attack;
    }
    public int getDefense(){
        return defense;
    }
    public boolean getGifted(){
        return gifted;
    }
    public int getStrength(){
        return strength;
    }
    public int getAge() {
        return age;
    }
    public String getName() {
        return name;
    }
    public int getMorale() {
        return morale;
    }
    public double getProgress()
    {
        return progress;
    }
    public int  getForm() {
        return form;
    }
    public int  getCountry() {
        return country;
    }
    public int  getPlayStyle() {
        return playStyle;
    }
    public int  getPrice() {
        return price;
    }
    public int  getRating() {
        return rating;
    }
    public int  getMarketValue() {
        return marketValue;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setAttack(int attack) {
        this.attack = attack;
    }

    Prospect() {
    }

}
