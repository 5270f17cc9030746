/*
 * Shows the user club's income, expense and balance figures and lets the player borrow or repay.
 * The team is read once, when the activity is constructed, from ActivityMainTeam's shared team.
 * onCreate fills the labels only when both that team and its finances exist. The two click
 * handlers pass 1 or -1 to applyLoan, which moves funds through ClubFinances and then redraws the
 * two loan labels.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import best.ClubFinances;
import best.Team;

public class ActivityFinancas extends Activity {
	
	private Team int2team = ActivityMainTeam.getSharedTeam();
	/**
	 * Shows the finances' cash under the borrowed-value label and its reserve under the monthly
	 * label. It has no null check, so it is called only after team and finances are known to
	 * exist.
	 */
	private void refreshLoanInfo(){
        TextView txtemprestimo = (TextView) findViewById(R.id.infoemprestimo);
		TextView txtjuros = (TextView) findViewById(R.id.infojuros);
		txtemprestimo.setText(getString(R.string.borrowed_value) + ":" + ClubFinances.formatMoney(int2team.getFinances().getCash()));
		txtjuros.setText(getString(R.string.monthly_borrowed) + ":" + ClubFinances.formatMoney(int2team.getFinances().getReserve()));
	}
	/**
	 * 1 borrows and -1 repays; any other value changes nothing but still refreshes the labels.
	 * Returns before touching any view when there is no team or no finances.
	 */
	private void applyLoan(int operation){
		if(int2team == null || int2team.getFinances() == null){
			return;
		}
		TextView txtinfo =(TextView) findViewById(R.id.infotxt);	
		// Hidden first so a limit message from an earlier attempt does not stay after a later one.
		txtinfo.setVisibility(View.GONE);
        if(operation==1){
			// A false result means the borrow limit was reached, and the message is shown.
			if(!int2team.getFinances().receiveFundsFrom(int2team)){
				txtinfo.setText(getString(R.string.finances_barrow_limit));
			    txtinfo.setVisibility(View.VISIBLE);
			}
		} else if(operation==-1){
			int2team.getFinances().sendFundsTo(int2team);
		}
		refreshLoanInfo();
	}
	/**
	 * Public with a single View parameter, the signature Android uses for handlers named in a
	 * layout's onClick attribute.
	 */
	public void onClick1(View v){
		applyLoan(1);		
	}
	public void onClick2(View v){
		applyLoan(-1);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financas);

        // Without a team or finances, every label keeps its layout default.
        if(int2team != null){
            ClubFinances finances = int2team.getFinances();
            if(finances != null){
                ((TextView)findViewById(R.id.in_ingressoR)).setText(ClubFinances.formatMoney(finances.getSponsorship()));
                ((TextView)findViewById(R.id.in_vendaR)).setText(ClubFinances.formatMoney(finances.getTransferIncome()));
                ((TextView)findViewById(R.id.in_premioR)).setText(ClubFinances.formatMoney(finances.getPrizeMoney()));
                ((TextView)findViewById(R.id.in_patroR)).setText(ClubFinances.formatMoney(finances.getMerchandise()));
                ((TextView)findViewById(R.id.in_totalR)).setText(ClubFinances.formatMoney(finances.getTotalIncome()));
                ((TextView)findViewById(R.id.out_vendaR)).setText(ClubFinances.formatMoney(finances.getBonus()));
                ((TextView)findViewById(R.id.out_estadioR)).setText(ClubFinances.formatMoney(finances.getWages()));
                ((TextView)findViewById(R.id.out_salarioR)).setText(ClubFinances.formatMoney(finances.getFines()));
                ((TextView)findViewById(R.id.out_jurosoR)).setText(ClubFinances.formatMoney(finances.getTaxes()));
                ((TextView)findViewById(R.id.out_multaR)).setText(ClubFinances.formatMoney(finances.getFees()));
                ((TextView)findViewById(R.id.out_miscR)).setText(ClubFinances.formatMoney(finances.getOtherCosts()));
                ((TextView)findViewById(R.id.out_totalR)).setText(ClubFinances.formatMoney(finances.getTotalExpenses()));
                ((TextView)findViewById(R.id.finsaldoR)).setText(ClubFinances.formatMoney(finances.getNetBalance()));
                ((TextView)findViewById(R.id.totalsalario)).setText(getString(R.string.finances_salary_total) + ":" + ClubFinances.formatMoney(int2team.getTotalSalary()));
                ((TextView)findViewById(R.id.totalmoney)).setText(getString(R.string.finances_money) + ":" + ClubFinances.formatMoney(int2team.getMoney()));
                refreshLoanInfo();
            }
        }
	}
}
