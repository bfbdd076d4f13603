/*
 * A text command named commands that lists registered command usages. It sends a header with the
 * count followed by one message per usage, or a single notice when none exist.
 */
package nl.ixvitec.hxmcpluginloader;

import java.util.concurrent.Callable;

import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.SeverityGuideline;

class ListRegisteredCommandsCommand extends TextCommand
{
    private final Callable<String[]> registeredCommandsUsagesGetter;

    public ListRegisteredCommandsCommand(Callable<String[]> registeredCommandsUsagesGetter)
    {
        this.registeredCommandsUsagesGetter = registeredCommandsUsagesGetter;
    }

    @Override
    protected void tellSuccess(MessageReceiver messageReceiver)
    {
        try
        {
            // The usages are fetched again on every run.
            String[] usages = registeredCommandsUsagesGetter.call();
            if(usages.length < 1)
            {
                messageReceiver.tell("No commands are registered", SeverityGuideline.Notice);
            }
            else
            {
                String header = "Registered commands (" + usages.length + "):";
                messageReceiver.tell(header, SeverityGuideline.Notice);
                for(String usage : usages)
                {
                    messageReceiver.tell(usage, SeverityGuideline.Notice);
                }
            }
        }
        catch (Exception e)
        {
            // Failures are only printed to standard error; the receiver is told nothing.
            e.printStackTrace();
        }
    }

    @Override
    public String getName()
    {
        return "commands";
    }
}
