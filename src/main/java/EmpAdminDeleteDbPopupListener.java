/*
 * Runs when the user presses on the popup's delete entry: saves the ODBC server store, and only if
 * that succeeds removes the selected node's entry, saves again and drops the node from the tree.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreeNode;

final class
EmpAdminDeleteDbPopupListener extends MouseAdapter
{
    private final EmpAdmin admin;
    EmpAdminDeleteDbPopupListener(EmpAdmin admin) { this.admin = admin; }

    public void mousePressed(MouseEvent e)
    {
        if (EmpGlobalData.sODBCSrv.save()) {
            TreeNode parent = admin.gSelectNode.getParent();
            EmpGlobalData.sODBCSrv.remove(admin.gSelectNode.toString());
            EmpGlobalData.sODBCSrv.save();
            admin.gSelectNode.removeFromParent();
            admin.gModel.nodeStructureChanged(parent);
        }
    }
}
