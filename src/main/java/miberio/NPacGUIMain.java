package miberio;

import javax.swing.UIManager;

public class NPacGUIMain
{

   /**
    * Constructor
    */
   public NPacGUIMain() {}

   /**
    * main method for application
    *
    * @param args runtime arguments
    */
   public static void main(final String[] args)
   {
      try
      {
         // Set before the frame is built so its components use it; a failure leaves the default
         // look and feel.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      new NPacGUIFrame(args);
   }
}
