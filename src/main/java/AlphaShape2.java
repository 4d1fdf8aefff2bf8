/*
 * Builds a window in which left clicks add points to a drawing panel, and a vertical slider picks
 * the alpha value that decides which triangulation edges are drawn. Each click stores the point in
 * the panel's shared array and increments its count. It then recomputes the triangulation, which
 * refreshes the panel's sorted alphas array. The slider reads that array to set the panel's alpha
 * and repaint. The Reset button clears the count.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlphaShape2 extends JFrame implements ActionListener, MouseListener, ChangeListener {

    @Override
    public void mouseClicked(MouseEvent evt) {
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }


	/** button that resets the point set */
	private JButton but1;

	/** text field showing the number of points */
	private JTextField tf1; 

	private AlphaShapeTest3 drawPanel;

    public JSlider js;

	public static void main(String[] args) {
		AlphaShape2 frame = new AlphaShape2();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/** default constructor */
	public AlphaShape2() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dim = toolkit.getScreenSize();
		int sw = dim.width;
		int sh = dim.height;
		// Three quarters of the screen, offset by one eighth on each axis: a 1600-pixel-wide
		// screen gives a 1200-pixel frame at x=200, leaving 200 on each side.
		setSize(3*sw/4, 3*sh/4);
		setLocation(sw/8, sh/8);
		setTitle("Alpha Shape");

		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());

		drawPanel = new AlphaShapeTest3();
		drawPanel.setBackground(new Color(0xFFFFE0));
		drawPanel.addMouseListener(this);
		// The triangulation also writes three far vertices just after the last clicked point, so
		// slots up to pointsNo+2 are used.
		drawPanel.points = new SBPoint[1000];
		pane.add(drawPanel, BorderLayout.CENTER);

		JPanel controlPanel = new JPanel(new GridLayout(3, 1), false);
		controlPanel.setBackground(new Color(0xCCCC99));

		tf1 = new JTextField("0");
        but1 = new JButton("Reset");
		but1.addActionListener(this);
        controlPanel.add(new JLabel("# of points", SwingConstants.CENTER));
		controlPanel.add(tf1);
		controlPanel.add(but1);

		js = new JSlider(JSlider.VERTICAL, 0,100, 100);
        js.setBackground(new Color(0xCCCC99));
        js.addChangeListener(this);

		JPanel p2 = new JPanel(new BorderLayout(), false);
        p2.setBackground(new Color(0xCCCC99));
		p2.add(controlPanel, BorderLayout.NORTH);
		p2.add(js, BorderLayout.CENTER);
		pane.add(p2, BorderLayout.EAST);

		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == but1) {
			// Only the count is cleared; the panel draws points and edges only while it is above
			// zero, so the old entries stay hidden until new clicks overwrite them.
			drawPanel.pointsNo = 0;
			tf1.setText("0");
			drawPanel.repaint();
		}
	}

    @Override
    public void stateChanged(ChangeEvent evt) {
        // no alpha values are available until a shape has been computed
        if (drawPanel.alphas == null || drawPanel.alphas.length == 0) {
            return;
        }
        // Maps slider 0..100 onto the sorted alphas: with 10 values, 50 gives 50/100*10-1=4, 100
        // gives 9 (the largest), and 0 gives -1, clamped to 0.
        int i = (int)Math.max(js.getValue()/100.0*drawPanel.alphas.length - 1, 0);
        drawPanel.alpha = drawPanel.alphas[i];
        drawPanel.repaint();
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            // setValue fires stateChanged, which may take an alpha from the old list; the next
            // line and the recomputation overwrite it.
            js.setValue(100);
            drawPanel.alpha = Double.MAX_VALUE;

            // The new point takes slot pointsNo, after the existing points; the triangulation then
            // shuffles the array and swaps indices.
            SBPoint p = new SBPoint(evt.getX(), evt.getY(), drawPanel.pointsNo);
			drawPanel.points[drawPanel.pointsNo] = p;
			drawPanel.pointsNo++;
            tf1.setText(drawPanel.pointsNo + "");
            
            drawPanel.computeDeloneTriangulation();
            drawPanel.repaint();
        }
    }

}
