import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.mindswap.form.Form;
import org.mindswap.form.FormControl;
import org.mindswap.form.GenericForm;
import org.mindswap.form.GenericFormModel;
import org.mindswap.form.event.FormAdapter;
import org.mindswap.form.event.FormEvent;
import org.mindswap.form.event.FormListener;

public class Main extends JPanel
  {
    /**
     * Static so the window listener registered in main can reach the control built in the
     * constructor.
     */
    private static FormControl mFormControl;
  
  
  /******************************************************************************************
   * Set the system look and feel and show the form control in a frame. When the frame is
   * closed, the markup of the form model is written to standard error.
   */
	
  public static void main( String[] args )
    {
      try
      {   
        // The look and feel is set before any component exists, so every component created
        // afterwards uses it. On failure the default look and feel stays.
        String platform_native = UIManager.getSystemLookAndFeelClassName();
        UIManager.setLookAndFeel( platform_native );              
      } catch(Exception e) { 
        System.out.println("Unable to set look and feel");}
  	
      // Display the form in a window
      
      JFrame aFrame = new JFrame( "Form test" );
      // JFrame passes windowClosing to registered listeners before it exits, so the markup dump
      // below still runs.
      aFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
      aFrame.setSize( 300, 350 );
      aFrame.getContentPane().add( new Main() );
      aFrame.show();
      aFrame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent ev)
            {
              ((GenericFormModel)mFormControl.getModel()).getMarkup().write(System.err);
            }
      });
    
    }
    
  /******************************************************************************************
   * Load the ontologies and the sample data into a generic form model, create a form
   * control in edit mode and start editing one crew resource.
   */
	
  public Main()
    {
      // Load the sample model  

      GenericFormModel fm = new GenericFormModel(); 
      // Both ontologies are loaded before the instance files. The .rdf files are resolved against
      // the current working directory.
      fm.load("http://shuttle-data.example/2004/ontologies/Crew-ont.owl"); 
      fm.load("http://shuttle-data.example/2004/ontologies/ShuttleMission-ont.owl"); 
      fm.load(new File("186.rdf").toURI().toString());
      fm.load(new File("187.rdf").toURI().toString());
      fm.load(new File("188.rdf").toURI().toString());
      fm.load(new File("189.rdf").toURI().toString());
      
      // Get the resource
      String aId = "http://shuttle-data.example/2004/submit-rdf/186.rdf#STS-27";
      String aType = "http://shuttle-data.example/2004/ontologies/Crew-ont.owl#ShuttleCrew";
      // The instance is looked up in the knowledge base that all six loads fill.
      Resource aInst = fm.getKB().getResource(aId);

      // New is 0, edit is 1

      mFormControl = new  FormControl( fm, 1 );
      // The model listens to its own control, so the control's form events reach the model whose
      // markup is written on close.
      mFormControl.addFormListener( fm );

      // start editing
      
      mFormControl.edit( aInst );
      
      // Must run after mFormControl is assigned, because initGUI adds its component.
      initGUI();
      
      // Swing form control is now configured and ready to be added to a window or panel      
    }
    
    
    
  /******************************************************************************************
   * Show a new MissionSpecialist instance in a form inside a modal dialog.
   */
    
  private void createForm()
    {  
      // Create a form model
      GenericFormModel aFormModel = new GenericFormModel();
      aFormModel.load( "http://shuttle-data.example/2004/ontologies/Crew-ont.owl" );
      aFormModel.load( "http://shuttle-data.example/2004/ontologies/ShuttleMission-ont.owl" );
      
      // Mission specialist type
      String aType = "http://shuttle-data.example/2004/ontologies/Crew-ont.owl#MissionSpecialist";
      // The new instance's URI is the model's base URL followed by "Foo".
      Resource aInst = aFormModel.createInstance( aFormModel.getBaseURL() + "Foo", aType );
      
      // Create a form, attach a form model and an instance to it
      Form aForm = new GenericForm( aFormModel, aInst );
      
      // Create a dialog to hold the form
      JDialog aDialog = new JDialog( (Frame)null, "Form Example", true);
      // The dialog is modal, so show blocks until the user closes it.
      aDialog.getContentPane().add( aForm.getControl() );
      aDialog.show();
      
    }

    
  /******************************************************************************************
   * Edit a new MissionSpecialist instance with a form control inside a modal dialog.
   */
    
  private void createFormControl()
    {  
      // Create a form model
      GenericFormModel aFormModel = new GenericFormModel();
      aFormModel.load( "http://shuttle-data.example/2004/ontologies/Crew-ont.owl" );
      aFormModel.load( "http://shuttle-data.example/2004/ontologies/ShuttleMission-ont.owl" );
      
      String aType = "http://shuttle-data.example/2004/ontologies/Crew-ont.owl#MissionSpecialist";
      Resource aInst = aFormModel.createInstance( aFormModel.getBaseURL() + "Foo", aType );
      
      // Create a form control
      FormControl aFormControl = new FormControl( aFormModel );
      
      // Create a dialog to hold the form
      JDialog aDialog = new JDialog( (Frame)null, "Form Example", true);
      // The instance is attached before show, because the modal show blocks until the dialog
      // closes.
      aDialog.getContentPane().add( aFormControl.getControl() );
      
      // Attach instance of MissionSpecialist to the control      
      aFormControl.edit( aInst );
      aDialog.show();
      
    }
    
    
  /******************************************************************************************
   * Add a form listener to a form AND to a form control.
   */
      
  private void formEvents()
    {      
      Form aForm = new GenericForm( null, null );
      FormControl aFormControl = new FormControl( null );
      // The listener bodies only read the accessors each event offers. The same listener instance
      // is registered with both the form and the control.
      FormListener aListener = new FormAdapter() {
        public void formSaved( FormEvent theEvent )
          {
            theEvent.getForm();
          }
          
          
        public void formPropertyAdded( FormEvent theEvent )
          {
            theEvent.getForm();
            theEvent.getProperty();
            theEvent.getValue();
          }
      };
      
      aForm.addFormListener( aListener );
      aFormControl.addFormListener( aListener );
    }

    
  /******************************************************************************************
   * Add the form control to the GUI.
   */
    
  private void initGUI()
    {
      setLayout( new BorderLayout() );    
      // The control fills the centre, so it takes all the space the panel gets.
      add( mFormControl.getControl(), BorderLayout.CENTER );
    }
    
  }
