package dalsalor.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StateBar extends JPanel {
    private static final long serialVersionUID = 1L;
    
	/**
	 * Labels utilisees pour repondre aux utilisateurs
	 */
	private JLabel lcomment;
	
	
	public StateBar() {
		super();
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		// A one-pixel gray line on the top edge only separates the bar from the content above.
		setBorder(BorderFactory.createMatteBorder(1,0,0,0,Color.GRAY));
		
		lcomment = new JLabel();
		// Minimum, preferred and maximum sizes are all 300 by 20, so BoxLayout keeps the label at
		// a fixed width whatever the text length.
		lcomment.setMinimumSize(  new Dimension(300,20));
		lcomment.setPreferredSize(new Dimension(300,20));
		lcomment.setMaximumSize(  new Dimension(300,20));
		add(lcomment);
	}
	
	/**
	 * Affichage d'un commentaire sur l'etat courant 
	 * @param text le commentaire
	 */
	public void setComment(String text){
		lcomment.setText(text);	}
	
	/**
	 * Effacer le commentaire 
	 */
	public void clearComment(){	lcomment.setText("");}

}
