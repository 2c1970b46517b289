/*
 * Tracks the result of each finished round of a multi-round match and shows a "round X / N" label
 * in a panel. `addRound` and `removeLastRound` only change the three parallel lists of winner, red
 * points and blue points; the panel is rebuilt only when the controller sends event 145 or 44. On
 * event 145 the component can also report the new round and all round scores back through the
 * controller as event 146. The round total N comes from the properties on every call.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;

public class MatchRoundComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Overwritten by the constructor. It indexes both `DISPLAY_FONT_MATCHES_ROUND` and the
	 * controller's listener lists.
	 */
	private int						mode 		= 3;
	/**
	 * Entry i of `akaPoints`, `aoPoints` and `roundWinners` all describe round i+1.
	 * `formatRoundPoints` reads both point lists by the same index, so they must stay the same
	 * length.
	 */
	private ArrayList<Integer> 		akaPoints 	= new ArrayList<Integer>();
	private ArrayList<Integer> 		aoPoints 	= new ArrayList<Integer>();
	private ArrayList<Integer> 		roundWinners = new ArrayList<Integer>();
	private AnzeigeController 		controller;
	private boolean 				logging;
	private JPanel 					roundsPanel;
	private Color 					color;
	private boolean					akaOnRight =false;
	/**
	 * The initial text "... 1" is a placeholder. `updateRoundText` replaces it with the "X / N"
	 * form before the label is ever added.
	 */
	private JLabel roundLabel = new JLabel(AnzeigeResource.getResourceString("general.round.winner")+ " " +1);

	/**
	 * 
	 * @param color
	 * @param mode
	 */
	public MatchRoundComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
		// `initComponent` must run before the first rebuild, because that rebuild uses
		// `roundsPanel`.
		this.mode = mode;
		this.color = color;
		this.controller = controller;
		this.logging = logging;
		setOpaque(true);
		initComponent();
		updateRoundsAddLabelRound();
		registerPanel();
	}

	

	/**
	 * add match to listeners
	 * 
	 */
	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	public void initComponent() {

		roundLabel.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
		// A "black" background property gets `NAME_COLOR` for the label; any other value gets
		// `NAME_COLOR_WHITE`.
		if(AnzeigePropertiesHelper.getBackground().equals("black"))
		{
			roundLabel.setForeground(MainConstants.NAME_COLOR);
		}
		else
		{
			roundLabel.setForeground(MainConstants.NAME_COLOR_WHITE);
		}
		
		roundsPanel = new JPanel();
		roundsPanel.setBackground(color);
		add(roundsPanel);
	}

	/**
	 * reset rounds
	 * 
	 */
	public void reset()
	{
		// Clears all round history, so `getActualRound` drops back to 1 and the label reads "1 /
		// N" again.
		roundsPanel.removeAll();
		roundWinners.clear();
		akaPoints.clear();
		aoPoints.clear();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}
	
	/**
	 * update rounds
	 * 
	 */
	public void updateRounds() {
		roundsPanel.removeAll();
		creatRounds();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}

	public void updateRoundsAddLabelRound() {
		roundsPanel.removeAll();
		creatRounds();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}
	
	public int getActualRound()
	{
		// Rounds are numbered from 1. With two results stored, the current round is 3.
		return this.roundWinners.size() + 1;
	}
	
	
	public void addRoundText(){

		// With N = 3 and two results stored, round 3 ≤ 3, so the label is shown. After a third
		// result, round 4 is greater than 3 and the label disappears. If N is 1, or the property
		// is unreadable (giving 0), the label never appears.
		if (getNumberOfRounds() > 1 && (getActualRound() <= getNumberOfRounds()))
		{
			updateRoundText();
			roundsPanel.add(roundLabel);
		}
	}


	public void updateRoundText() {

		roundLabel.setText(AnzeigeResource.getResourceString("general.round.winner") + " "
				+ getActualRound()
				+ " / "
				+ getNumberOfRounds() );

		
	}
	

	public void creatRounds() 
	{
	}

	/**
	 * add round info
	 * 
	 * @param winner winner of round (1 for aka, 2 for ao)
	 * @param akapoint points for aka
	 * @param aopoint points for ao
	 */
	public void addRound(int winner, int akapoint, int aopoint) {

		// Only records the data; the display changes after the next event 145.
		roundWinners.add(winner);
		akaPoints.add(akapoint);
		aoPoints.add(aopoint);

	}

	public void removeLastRound()
	{
		// Does nothing on empty history. Otherwise it drops the last entry of all three lists
		// together to keep them parallel.
		if (roundWinners.size() > 0)
		{
			roundWinners.remove(roundWinners.size()-1);
			akaPoints.remove(akaPoints.size()-1);
			aoPoints.remove(aoPoints.size()-1);
		}
		
	}


	@Override
	public void update(int event, String message) {
		// Event 145 rebuilds the panel and, when `logging` is on, sends event 146 with the current
		// round number followed by the per-round scores.
		if (event == 145) {
			updateRoundsAddLabelRound();
			
			if (logging)
				controller.notifyListeners(146, getActualRound() + " " + formatRoundPoints());
		}
		if (event == 44) {
			reset();
		}		
		if (event == 151) {
			updateRoundText();
		}		
	}

	
	
	/**
	 * GETTER AND SETTER
	 */
	public ArrayList<Integer> getAkapoints() {
		return akaPoints;
	}

	public void setAkapoints(ArrayList<Integer> akapoints) {
		this.akaPoints = akapoints;
	}

	public ArrayList<Integer> getAopoints() {
		return aoPoints;
	}

	public void setAopoints(ArrayList<Integer> aopoints) {
		this.aoPoints = aopoints;
	}

	public ArrayList<Integer> getRoundwinner() {
		return roundWinners;
	}

	public void setRoundwinner(ArrayList<Integer> roundwinner) {
		this.roundWinners = roundwinner;
	}

	public boolean isAkaonright() {
		return akaOnRight;
	}

	public void setAkaonright(boolean akaonright) {
		this.akaOnRight = akaonright;
	}
	
	/**
	 * 
	 * @return number of rounds won by AKA athlete
	 */
	public int getRoundsWonAka()
	{
		int akawins =0;
		for (int i=0; i < roundWinners.size(); i++)
		{
			// Counts rounds whose winner code is 1. Codes other than 1 or 2 count for neither
			// side.
			if (roundWinners.get(i) == 1)
					akawins++;
		}
		
		return akawins;
	}

	public int getRoundsWonAo()
	{
		int aowins =0;
		for (int i=0; i < roundWinners.size(); i++)
		{
			if (roundWinners.get(i) == 2)
				aowins++;
		}
		
		return aowins;
	}

	public int getTotalPointsAka()
	{
		int akapointscount =0;
		for (int i=0; i < akaPoints.size(); i++)
		{
			akapointscount = akapointscount + akaPoints.get(i); 
		}
		
		return akapointscount;
	}

	public int getTotalPointsAo()
	{
		int aopointscount =0;
		for (int i=0; i < aoPoints.size(); i++)
		{
			aopointscount = aopointscount + aoPoints.get(i); 
		}
		
		return aopointscount;
	}

	public int	getNumberOfRounds(){
		
		try
		{
			// The property is parsed on every call. A non-numeric value makes `parseInt` throw
			// `NumberFormatException`, and so does null, so both yield 0 rounds.
			return Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds());
		}
		catch(NumberFormatException nfe)
		{
			return 0;
		}
	}
	
	private String formatRoundPoints()
	{
		String allpoints = "";
		// Builds one "[Rn red:blue] " chunk per round. Rounds 3:1 and 2:4 give "[R1 3:1] [R2 2:4]
		// ", with a trailing space; empty history gives "".
		for (int i=0; i < akaPoints.size(); i++)
			allpoints = allpoints + "[R" + (i+1) + " " + String.valueOf(akaPoints.get(i)) + ":" + String.valueOf(aoPoints.get(i)) + "] ";
		
		return allpoints;
		
	}
	
}
