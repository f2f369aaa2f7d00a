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
         // Set before the frame is built so its components use it; any failure, including building
         // the frame, is dropped.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         new NPacGUIFrame(args);
      }
      catch(Exception e)
      {
         //swallowed
      }
   }
}
