/*
 * Builds a window listing the current user's most recent events: for each TAJ number and event
 * type it shows the latest timestamp from taj_ati_szemely_esemeny, the holder's name and the
 * decoded type. The constructor configures the table model, lays out the components, loads the
 * current user's row into the combo box and then runs the list query straight away. The SQL string
 * is kept in select and handed to the model before loadHits. When the model finishes loading,
 * hitsLoaded clears the progress message and reports when no rows came back.
 */
package pelrerio.ta2.igazolvany.client;

import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.krt.util.client.JdvClientSystem;

import java.awt.event.KeyListener;

/**
 * TAJ206 : Utoljára végzett tevékenységek oldal osztálya
 */
public class TAJ206 extends pelrerio.krt.menu.client.KrtMenuModulFrame implements pelrerio.jdvt.query.client.JdvQueryListener {

	private static final org.apache.log4j.Category log = org.apache.log4j.Category.getInstance(TAJ206.class);
	/**
	 * Grid model, created at field initialisation so that createModel can configure it before
	 * initComponents binds it to the table.
	 */
	private pelrerio.jdvt.query.client.JdvQueryTableModel model
				= new pelrerio.jdvt.query.client.JdvQueryTableModel(new pelrerio.jdvt.query.client.JdvQueryClient());
	private NapiForgReszlBfClient clientReszl = new NapiForgReszlBfClient();
	
	/**
	 * Written by clickKeresestIndit and read by startLoad.
	 */
	private String select; // a listához használt sql select
	private pelrerio.jdvt.gui.JdvPanel felsoPanel;
	private pelrerio.jdvt.gui.JdvPanel gombPanel;
	private pelrerio.jdvt.gui.JdvScrollPane gridPanel;
    private pelrerio.jdvt.gui.JdvButtonKilep kilepButton;
    private pelrerio.jdvt.gui.JdvPanel kozepPanel;
    private pelrerio.jdvt.gui.JdvLabel label1;
    private pelrerio.jdvt.gui.JdvLabel label2;
    private javax.swing.ButtonGroup osszesEloButtonGroup;
    private pelrerio.jdvt.gui.JdvPanel panel;
    private pelrerio.jdvt.gui.JdvStatusBarPanel statusBar;
    private pelrerio.jdvt.gui.JdvTable table;
    private pelrerio.jdvt.gui.JdvQueryComboBox usernevQueryComboBox;
    
    public TAJ206() {
    	// Must run before initComponents, because table.setModel(model) builds the table's columns
    	// from the model, and setTableColumnsPreferredWidth indexes columns 0 to 3.
    	createModel();
        initComponents();
        // Raises the combo box query's row cap to 5000.
        usernevQueryComboBox.getQueryModel().setMaxRows(5000);
        statusBar.setFrame(getName());
        statusBar.registerJTable(table);
        setTableColumnsPreferredWidth();
        // Requires the frame to already hold at least one KeyListener; the one at index 0 is also
        // attached to the table, so key presses made while the table has focus reach the same
        // handler.
        KeyListener[] ls = getListeners(KeyListener.class);
        table.addKeyListener(ls[0]);
        
        fillComboBox();
        
        // Loads the list during construction, so it is filled without any user action.
        clickKeresestIndit();

    }
    
    private void initComponents() {
        osszesEloButtonGroup = new javax.swing.ButtonGroup();
        panel = new pelrerio.jdvt.gui.JdvPanel();
        kozepPanel = new pelrerio.jdvt.gui.JdvPanel();
        felsoPanel = new pelrerio.jdvt.gui.JdvPanel();
        label1 = new pelrerio.jdvt.gui.JdvLabel();
        label2 = new pelrerio.jdvt.gui.JdvLabel();
        usernevQueryComboBox = new pelrerio.jdvt.gui.JdvQueryComboBox();
        gridPanel = new pelrerio.jdvt.gui.JdvScrollPane();
        table = new pelrerio.jdvt.gui.JdvTable();
        gombPanel = new pelrerio.jdvt.gui.JdvPanel();
        kilepButton = new pelrerio.jdvt.gui.JdvButtonKilep();
        statusBar = new pelrerio.jdvt.gui.JdvStatusBarPanel();

        setTitle("Utolj\u00e1ra v\u00e9gzett tev\u00e9kenys\u00e9gek");
        setName("TAJ206");
        panel.setLayout(new java.awt.BorderLayout());

        // A null layout means each child is placed by its explicit setBounds call.
        kozepPanel.setLayout(null);

        felsoPanel.setLayout(null);

        label1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label1.setText("Utolj\u00e1ra v\u00e9gzett tev\u00e9kenys\u00e9gek");
        label1.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
        label1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        felsoPanel.add(label1);
        label1.setBounds(40, 10, 700, 19);

        label2.setText("Felhaszn\u00e1l\u00f3 neve");
        felsoPanel.add(label2);
        label2.setBounds(40, 30, 120, 19);
        
        felsoPanel.add(usernevQueryComboBox);
        usernevQueryComboBox.setBounds(40, 60, 300, 25);


        kozepPanel.add(felsoPanel);
        felsoPanel.setBounds(5, 0, 780, 117);

        table.setModel(model);
        gridPanel.setViewportView(table);

        kozepPanel.add(gridPanel);
        gridPanel.setBounds(5, 120, 780, 320);

        panel.add(kozepPanel, java.awt.BorderLayout.CENTER);

        gombPanel.setPreferredSize(new java.awt.Dimension(715, 55));

        gombPanel.add(kilepButton);

        panel.add(gombPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panel, java.awt.BorderLayout.CENTER);

        statusBar.setName("statusBar"); // NOI18N
        getContentPane().add(statusBar, java.awt.BorderLayout.SOUTH);

        // Centres the 800x600 frame; on a 1920x1080 screen x = (1920-800)/2 = 560 and y =
        // (1080-600)/2 = 240.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);
    }

    
    
    /**
     * The inner query groups the current user's events by TAJ and type, keeps the maximum
     * timestamp and sorts on that third column in descending order; the outer rownum < 20 then
     * keeps the newest 19 rows. It also adds the name via NEVGYAR and the type label via
     * DECODE_KODTAR. The user id is concatenated directly into the text.
     */
    private String getSelectSql() {
    	StringBuffer sql = new StringBuffer();
    	sql.append(" select a.max_ido ");
    	sql.append("       ,a.taj ");
    	sql.append("       ,taj_taj.NEVGYAR(a.taj,'SAJAT') as viseltnev ");
    	sql.append("       ,bszj_tools.DECODE_KODTAR('ESEM\u00c9NY T\u00cdPUS TAJ',a.tipus) ");
    	sql.append(" from   ( ");
    	sql.append("         select ati.taj ");
    	sql.append("               ,ati.tipus ");
    	sql.append("               ,max(ati.idopont_ido) as max_ido ");
    	sql.append("         from  taj_ati_szemely_esemeny ati ");
    	sql.append("         where ati.felhasznalo = "+ JdvClientSystem.getAktualisFelhasznalo().getId());
    	sql.append("         group by ati.taj,ati.tipus ");
    	sql.append("         order by 3 desc ");
    	sql.append("        ) a ");
    	sql.append(" where  rownum < 20 ");
        System.out.println(sql);
        return sql.toString();
    }

    private void createModel() {
    	// Internal names follow the select's column order, with four columns and four display
    	// headers to match.
    	model.setInternalColumnNames(new String[] {"MAX_IDO","TAJ","VISELTNEV","TIPUS"});
    	model.setColumnCount(4);
    	model.addColumnName("Id\u0151pont");
    	model.addColumnName("TAJ sz\u00e1m");
    	model.addColumnName("Viselt n\u00e9v");
    	model.addColumnName("Tev\u00e9kenys\u00e9g megnevez\u00e9se");
    	
    	model.setAllColumnClasses(Object.class); // default
    	
    	// Row cap and page size are both 20; the query returns at most 19 rows, so one page holds
    	// them all.
    	model.setMaxRows(20);
    	model.setPageSize(20);
    	// Registers this frame so that hitsLoaded runs once loadHits has finished.
    	model.addQueryListener(this);
    	
    }
    
    private void setTableColumnsPreferredWidth() {
        table.getColumnModel().getColumn(0).setPreferredWidth(200);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(300);
        table.getColumnModel().getColumn(3).setPreferredWidth(400);
        
    }
    
    private void clickKeresestIndit() {
    	// The progress message shown here is cleared in hitsLoaded.
    	JdvMessage.showMessage(this, "Keres\u00e9s folyamatban");
        select = getSelectSql(); // alap WHERE-vel
        startLoad();
    }
    
    private void startLoad() {
        model.setSql(select);
        table.setEnabled(true);
        model.loadHits();
    }

	/* (non-Javadoc)
	 * @see pelrerio.jdvt.query.client.JdvQueryListener#hitsLoaded(pelrerio.jdvt.query.client.JdvQueryEvent)
	 */
	@Override
	public void hitsLoaded(pelrerio.jdvt.query.client.JdvQueryEvent e) {
		JdvMessage.clearMessage();
		// Checks the event source so that only this model's completed load can trigger the
		// empty-result error.
		if (e.getSource() == model && model.getRowCount() == 0) {
            JdvMessage.errorMsg(this, 1001); // nincs a keresésnek megfelelő rekord
        }
	}

    /** Az aktuális felhasználó adatait tölti a usernevQueryComboBox-ba.
     */
    private void fillComboBox() {
        // Selects the full name, id, organisation name and MEP name for the current user only.
        // When s.kab is 'I', the organisation name is prefixed by its parent's name, looked up
        // through krt_szervezetkapcsolatok.
        StringBuffer buff = new StringBuffer();
        buff.append(" select f.VEZETEK_NEVE||' '||f.UTO_NEVE, f.ID ");
        buff.append(" ,decode(s.kab,'N',s.MEGNEVEZES ");
        buff.append("             ,'I',(select megnevezes from krt_szervezetek where id = (select prt_id from krt_szervezetkapcsolatok sk where sk.prt_id_kapcsolt_szervezete = f.prt_id))|| ' - ' ||s.megnevezes) megnevezes ");
        buff.append("       ,m.MEP_NEV ");
        buff.append(" from KRT_FELHASZNALOK f left join KRT_SZERVEZETEK s on f.PRT_ID=s.ID, TAJ_KOD_MEPEK m ");
        buff.append(" where f.TIPUS='1' ");
        buff.append(" and f.MEP_ID=m.ID ");
        buff.append(" and f.ID=" + JdvClientSystem.getAktualisFelhasznalo().getId()); // az aktuális felhasználó
        buff.append(" order by f.VEZETEK_NEVE, f.UTO_NEVE");
        usernevQueryComboBox.setSql(buff.toString());
        usernevQueryComboBox.loadHits();
    }
	
}
