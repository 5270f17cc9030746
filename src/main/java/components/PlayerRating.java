/*
 * Holds one player's match ratings for a team as a running total, a sample count and an average,
 * plus a separate whole-number rating set from outside. addSample keeps the average current; for
 * example, samples 6 then 8 give sum 14, count 2 and average 7.
 */
package components;

import java.io.Serializable;

public class PlayerRating implements Serializable {
    
    /**
     * A fixed version id keeps serialized instances readable as long as the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    best.Player player;
    best.Competition2 team;
    double ratingSum;
double sampleCount;
double average;
int rating;
/**
 * This constructor is package-private, so only code in this package can create an empty record
 * with no player or team.
 */
PlayerRating(){
	player=null;
	team=null;
	ratingSum=0;
	sampleCount=0;
	average=0;
	rating=0;
}
public best.Player getPlayer() {
    return player;
}


public double getCount() {
    return sampleCount;
}

public double getSum() {
    return ratingSum;
}


public double getAverage() {
    return average;
}


public int getRating() {
    return rating;
}

public void addSample(double newr){
	 ratingSum+=newr;
	 sampleCount+=1;
// The average is recomputed on each sample, so getAverage needs no extra step. Before any sample
// it stays 0, so nothing is ever divided by zero.
average=ratingSum/sampleCount;

}

public void setPlayer(best.Player player) {
    this.player = player;
}


public void setRating(int rating) {
    this.rating = rating;
}


public PlayerRating(best.Competition2 t,best.Player j){
	ratingSum=0;
	sampleCount=0;
	average=0;
	rating=0;
	team=t;
	player=j;
}
	
}
