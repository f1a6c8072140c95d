/**
 * Holds an integer position and size, all fields starting at zero.
 */
class EmpSquare
{
    public EmpSquare()
    {
		height = 0;
    }
    public int x=0;
    public int y=0;
    public int height;
    public int width=0;
}
