#!/bin/sh
# Stand-in for the AlarmMailer service's start script on this machine: records each request in
# services.log, keeps the state in AlarmMailer.running, and for "status NAME" prints NAME while running.
echo "AlarmMailer.sh $*" >> services.log
case "$1" in
  start) touch AlarmMailer.running ;;
  stop) rm -f AlarmMailer.running ;;
  status) [ -f AlarmMailer.running ] && echo "$2 running" ;;
esac
exit 0
