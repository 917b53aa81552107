#!/bin/sh
# Stand-in for the ThumbnailManager service's start script on this machine: records each request in
# services.log, keeps the state in ThumbnailManager.running, and for "status NAME" prints NAME while running.
echo "ThumbnailManager.sh $*" >> services.log
case "$1" in
  start) touch ThumbnailManager.running ;;
  stop) rm -f ThumbnailManager.running ;;
  status) [ -f ThumbnailManager.running ] && echo "$2 running" ;;
esac
exit 0
